/*
 * Central table of server addresses: every backend endpoint, media folder and page link is a
 * string built from one domain, so changing domainName retargets all of them. Endpoint constants
 * put BaseUrl, the services folder, in front of a script name. Folder bases point at directories
 * under the domain, and callers append a file name to them. Some constants already carry a query
 * string or end in "?" so callers can append parameters. Two constants point to the public Google
 * Maps place services instead of the backend.
 */
package com.zenvavik.blushparlour.Service;

public class ServerLink {
    /**
     * Has no trailing slash, because every path appended to it starts with "/".
     */
    private static final String domainName = "https://salon-backend.example";
    /**
     * Ends with "/" so script names are appended directly. For example, Register becomes
     * domainName + "/backend/hp_services/customer-register.php".
     */
    private static final String BaseUrl = domainName + "/backend/hp_services/";
    /**
     * Already carries manage_type=0 as its first query parameter, so any further parameters must
     * be joined with "&" rather than "?".
     */
    public static final String ForgotPassword = BaseUrl + "customer-forgot-password.php?manage_type=0";

    /**
     * Folder bases end in "/" so an image file name can follow directly.
     */
    public static final String baseHomeParlourImage = domainName + "/backend/hp_manage/";
    public static final String base_Parlour_Product_Home = domainName + "/backend/hp_manage_product/";

    /**
     * Ends with "query=", so the search text is appended right after it.
     */
    public static final String GoogleLatLangApi = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=";
    /**
     * Has no query string yet, so callers must start their parameters with "?".
     */
    public static final String GooglePlaceApi = "https://maps.googleapis.com/maps/api/place/autocomplete/json";

    public static final String Register = BaseUrl + "customer-register.php";
    /**
     * Like ForgotPassword, it already includes manage_type=0, so extra parameters need "&".
     */
    public static final String Login = BaseUrl + "customer-login.php?manage_type=0";
    public static final String Parlour_Service_List = BaseUrl + "parlour-service.php";
    public static final String Parlour_Product_Home = BaseUrl + "parlour-product-home.php";
    public static final String Notification_Manage = BaseUrl + "customer-device.php";
    public static final String Parlour_Customer = BaseUrl + "parlour-customer.php";
    public static final String Parlour_Customer_Wallet_Use_History = BaseUrl + "parlour-customer-wallet-use.php";
    public static final String Parlour_Recharge_History = BaseUrl + "parlour-recharge.php";
    public static final String Parlour_Area_Product_Search = BaseUrl + "parlour-area-product-search.php";
    public static final String Parlour_Product_Category_Wise = BaseUrl + "parlour-product-category-wise.php";
    public static final String Shop_Product = BaseUrl + "parlour-shop-products.php";
    public static final String Parlour_Product_Detail = BaseUrl + "parlour-product-detail.php";
    public static final String Top_Ten_Video = BaseUrl + "top-ten-video.php";
    public static final String Artist_Video = BaseUrl + "artist-video.php";
    public static final String All_Video = BaseUrl + "all-video.php";
    public static final String Artist_Video_Play = BaseUrl + "artist-video-play.php";
    public static final String Latest_Video = BaseUrl + "latest-video.php";
    public static final String Artist_Video_All = BaseUrl + "artist-video-all.php";
    public static final String Artist_Video_Comment_Post = BaseUrl + "artist-video-comment-post.php";
    public static final String Artist_Video_Comment_History = BaseUrl + "artist-video-comment-history.php";
    public static final String Order_Video_History = BaseUrl + "artist-video-order-history.php";
    public static final String Order_Video = BaseUrl + "video-order.php";
    public static final String Video_Order_List = BaseUrl + "video-order-list.php";
    public static final String Video_Order_Detail = BaseUrl + "video-order-detail.php";
    public static final String Use_Wallet = BaseUrl + "customer-wallet-use.php";
    public static final String Privacy_Policy = BaseUrl + "privacy-policy.php";
    public static final String Terms_Condition = BaseUrl + "terms-and-condition.php";
    public static final String Offer = BaseUrl + "offer.php";
    public static final String Contact_US = BaseUrl + "contact-us.php";
    public static final String Commission = BaseUrl + "customer-commission.php";
    public static final String Customer_Commission_Parlour_Wise = BaseUrl + "customer-commission-parlour-wise.php";

    /**
     * Offer images live in their own folder under /backend, separate from the services scripts.
     */
    public static final String baseOfferImage = domainName + "/backend/hp_offer/";
    /**
     * Constants ending in "?" expect the caller to append name=value pairs directly, with "&"
     * between later pairs.
     */
    public static final String PreviewSeminarUrl = BaseUrl + "streaming-order-detail-single-pdf.php?";
    public static final String PreviewInvoiceUrl = BaseUrl + "video-order-detail-pdf.php?";
    public static final String baseThumbnailneImage = domainName + "/backend/hp_video/";
    public static final String Wallet_use = BaseUrl + "video-wallet-use.php";
    public static final String Video_Play = BaseUrl + "video-play.php";
    public static final String Shop_Area_Wise = BaseUrl + "parlour-area-wise-shop.php";
    public static final String My_Wallet = BaseUrl + "customer-wallet-my.php";
    /**
     * The subscription scripts sit in a subfolder under BaseUrl, unlike most other endpoints.
     */
    public static final String Subs_History = BaseUrl + "razorpay/subscription-user-history.php";
    public static final String Video_Wallet = BaseUrl + "video-wallet.php";
    public static final String Customer_Invoice = BaseUrl + "customer-invoice.php";
    public static final String Video_Referral_Commission = BaseUrl + "video-referral-commission.php";
    public static final String StreamingOrder = BaseUrl + "streaming-order.php";
    public static final String MySeminarAPI = BaseUrl + "streaming-order-detail-single.php";
    public static final String Streaming_Order_Detail = BaseUrl + "streaming-order-detail.php";
    /**
     * Two separate thumbnail folders are used: /backend/stream/ here and /backend/hp_streaming/ on
     * the next line.
     */
    public static final String baseThumbnailneSeminarImage = domainName + "/backend/stream/";
    public static final String baseThumbnailneStreamingImage = domainName + "/backend/hp_streaming/";
    /**
     * Page links that sit directly under the domain, outside /backend.
     */
    public static final String Return_Policy_Paytm = domainName + "/return-policy.php";
    public static final String Terms_Conditions_Paytm = domainName + "/terms-conditions.php";


    public static final String Feedback = BaseUrl + "inquiry.php";
    /**
     * Same script as Offer but with a trailing "?", so parameters can be appended.
     */
    public static final String OfferAPI = BaseUrl + "offer.php?";
    public static final String streaming = BaseUrl + "streaming.php";
    public static final String Parlour_Serch_User_By_Mobile = BaseUrl + "parlour-customer-search-by-mobile.php";
    public static final String Create_Bill = BaseUrl + "parlour-customer-bill-create.php";
    public static final String Parlour_Customer_Bill = BaseUrl + "parlour-customer-bill.php";
    public static final String User_Referal = BaseUrl + "customer-user.php";
    public static final String OfferCheckOut = BaseUrl + "offer-process.php";
    public static final String VersionChecking = BaseUrl + "version.php?";
    /**
     * A folder base under /backend ending in "/", unlike the About_US and FAQ scripts that follow.
     */
    public static final String baseContact_US = domainName + "/backend/hp_account/";
    public static final String About_US = BaseUrl + "about-us.php";
    public static final String FAQ = BaseUrl + "faq.php";
    public static final String Free_Video_Status = BaseUrl + "free-video-status.php";
    public static final String Delay_Video = BaseUrl + "delay-live-video.php";
    public static final String Service_Subscription_Order = BaseUrl + "razorpay/subscription-order.php";
    public static final String Service_Subscription = BaseUrl + "razorpay/subscription.php";
    public static final String Service_Subscription_Order_Cancel = BaseUrl + "razorpay/subscription-cancel.php";

    public static final String Service_Add = BaseUrl + "parlour-service-add.php";
    public static final String VideoNotice = BaseUrl + "video-notice.php?";

    public static final String VerifyOTP = BaseUrl + "customer-register-otp.php";
    public static final String ProfileUpdate = BaseUrl + "customer-profile-update.php?";
    /**
     * Points into a payment kit folder under /backend rather than into BaseUrl, and ends in "?"
     * for its parameters.
     */
    public static final String generateChecksum = domainName + "/backend/PaytmKit/generateChecksum.php?";
}

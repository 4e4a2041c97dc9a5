/*
 * Holds one flat record of string values covering several kinds of data: advertisements, billing
 * and commission figures, parlour details, two products, account amounts, location names and ids,
 * package dates, videos, registered users, streaming entries, offers and artists. Each private
 * field is read and written through its own getter and setter. These store and return the
 * reference exactly as given, with no checks, defaults or conversion. Nothing links one group of
 * fields to another, so any field that was never set stays null, and a reader of any getter must
 * expect that.
 */
package com.zenvavik.blushparlour.Model;

/**
 * No constructor is declared, so only the implicit no-arg constructor exists and every field
 * starts as null. equals and hashCode are not overridden, so two instances holding identical
 * strings are still unequal. That means a list or set cannot use them to spot duplicates.
 */
public class LatestVideoDataModel {

    /**
     * The advertisement id, image and name are three independent strings, and register_customer_id
     * is another. Setting one never fills or clears the others.
     */
    private String advertisement_id;
    private String register_customer_id;
    private String advertisement_image;
    private String advertisement_name;

    /**
     * The _per fields here and the _ref fields below mirror each other one for one: bill number,
     * date, name, code, bill total, commission and commission percentage. They are stored
     * separately, so writing a _per value leaves the matching _ref value untouched.
     */
    private String manage_bill_no_per;
    private String manage_date_per;
    private String manage_name_per;
    private String manage_code_per;
    /**
     * Totals are kept as text and this class does no arithmetic. A caller that sums bill totals or
     * applies a percentage must parse these strings itself and handle null or non-numeric values
     * first.
     */
    private String manage_bill_total_per;

    private String manage_name_ref;
    private String manage_code_ref;
    /**
     * manage_commission has no _per or _ref suffix and is a separate value from both suffixed
     * variants.
     */
    private String manage_commission;
    /**
     * This single declaration creates six unrelated fields. videoType and the three streaming
     * price and date fields sit next to manage_commission_per only by position, and each has its
     * own accessor pair further down.
     */
    private String manage_commission_per,videoType,streaming_price,streaming_sdate,streaming_edate;
    private String manage_commission_percentage_per;


    private String manage_bill_no_ref;
    private String manage_date_ref;

    private String manage_bill_total_ref;
    private String manage_commission_ref;
    private String manage_commission_percentage_ref;
    /**
     * bannerUrl and videoType use camel case while the other fields use underscores. A
     * reflection-based mapper such as Gson matches keys to field names exactly as spelled when no
     * annotation is present, so renaming a field here changes the key it reads.
     */
    private String bannerUrl;
    private String manage_logo;

    private String manage_name;
    private String manage_id;
    private String manage_address;
    private String manage_email;
    /**
     * Latitude and longitude are strings. Double.parseDouble throws on null or empty text, so a
     * map or distance calculation must check these before converting them.
     */
    private String manage_latitude;
    private String manage_longitude;

    private String manage_code;
    private String manage_mobile;

    /**
     * manage_product_* and the _releted set below hold two separate products side by side in one
     * object. Each price is a string, with no currency or number check.
     */
    private String manage_product_id;
    private String manage_product_image;
    private String manage_product_name;
    private String manage_product_price;

    private String manage_product_id_releted;
    private String manage_product_image_releted;
    private String manage_product_name_releted;
    private String manage_product_price_releted;

    /**
     * The two new and old amount pairs, with and without the trailing 1, are four independent
     * values. Nothing here computes one from another or keeps new and old in any relation.
     */
    private String parlour_account_new_amount;
    private String parlour_account_old_amount;
    private String parlour_account_new_amount1;
    private String parlour_account_old_amount1;
    private String parlour_account_date;

    /**
     * The product_* fields are distinct from the manage_product_* fields above, even though both
     * have an id, image, name and price. Only this set has a description.
     */
    private String product_description;
    private String product_id;
    private String product_image;
    private String product_name;
    private String product_price;


    /**
     * Each location name and its id are stored as separate strings, so they can disagree if only
     * one is set. number is declared in the same statement but is unrelated to the location
     * fields.
     */
    private String country_name, country_id, state_name, state_id, city_name, city_id, area_name, area_id, number;

    private String manage_by_id;
    /**
     * Package start, end and single dates are raw strings in whatever format they were set.
     * Comparing them for order or expiry needs parsing first, because string order matches date
     * order only for layouts such as yyyy-MM-dd.
     */
    private String manage_package_sdate;
    private String manage_package_edate;
    private String manage_package_date;

    private String video_id;
    private String video_name;
    private String video_trailer;
    private String video_url;
    /**
     * video_day, video_price and total_view are strings. Sorting them as text puts "10" before "9"
     * unless they are parsed first.
     */
    private String video_day;
    private String video_thumbnail;
    private String video_price;
    private String total_view;
private  String button;
    /**
     * Only the expiry text is stored. Whether a video has expired is not decided anywhere in this
     * class.
     */
    private String video_expire_date;
    /**
     * The registeruser wallet, date, name, mobile and ref code are independent of
     * register_customer_id declared at the top. Setting one group does not fill the other.
     */
    private String registeruserwallet;
    private String registeruserdate;
    private String registerusername;
    private String registerusermobile;
    private String registeruserrefcode;

    /**
     * These five streaming fields pair with streaming_price, streaming_sdate and streaming_edate
     * declared earlier on the commission line. All eight belong to the same object, but nothing
     * keeps them consistent.
     */
    private String streaming_id,streaming_url,streaming_thumbnail,streaming_name,streaming_start_time;
    /**
     * offer_discount and offer_count are text, so applying a discount or counting offers requires
     * parsing them.
     */
    private String  offer_discount ;

    private  String offer_count;

    /**
     * Returns null until setVideoType is called.
     */
    public String getVideoType() {
        return videoType;
    }

    /**
     * Stores the reference as given, so passing null clears the value.
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getStreaming_price() {
        return streaming_price;
    }

    public void setStreaming_price(String streaming_price) {
        this.streaming_price = streaming_price;
    }

    /**
     * The start date is returned in the same text format it was stored in. No parsing or ordering
     * against streaming_edate is done.
     */
    public String getStreaming_sdate() {
        return streaming_sdate;
    }

    public void setStreaming_sdate(String streaming_sdate) {
        this.streaming_sdate = streaming_sdate;
    }

    public String getStreaming_edate() {
        return streaming_edate;
    }

    public void setStreaming_edate(String streaming_edate) {
        this.streaming_edate = streaming_edate;
    }

    public String getStreaming_id() {
        return streaming_id;
    }

    public void setStreaming_id(String streaming_id) {
        this.streaming_id = streaming_id;
    }

    public String getStreaming_thumbnail() {
        return streaming_thumbnail;
    }

    public void setStreaming_thumbnail(String streaming_thumbnail) {
        this.streaming_thumbnail = streaming_thumbnail;
    }

    public String getStreaming_name() {
        return streaming_name;
    }

    public void setStreaming_name(String streaming_name) {
        this.streaming_name = streaming_name;
    }

    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }

    /**
     * Returns the start time exactly as stored, so time-zone or format handling falls to the
     * caller.
     */
    public String getStreaming_start_time() {
        return streaming_start_time;
    }

    public void setStreaming_start_time(String streaming_start_time) {
        this.streaming_start_time = streaming_start_time;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    /**
     * The view count comes back as text and must be parsed before any numeric comparison.
     */
    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getVideo_expire_date() {
        return video_expire_date;
    }

    public void setVideo_expire_date(String video_expire_date) {
        this.video_expire_date = video_expire_date;
    }

    public String getOffer_count() {
        return offer_count;
    }

    public void setOffer_count(String offer_count) {
        this.offer_count = offer_count;
    }

    public String getOffer_discount() {
        return offer_discount;
    }

    public void setOffer_discount(String offer_discount) {
        this.offer_discount = offer_discount;
    }

    /**
     * Returns whatever text was set, or null; no default label is supplied.
     */
    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_trailer() {
        return video_trailer;
    }

    public void setVideo_trailer(String video_trailer) {
        this.video_trailer = video_trailer;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The price is returned as stored, with no rounding or currency formatting.
     */
    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getVideo_day() {
        return video_day;
    }

    public void setVideo_day(String video_day) {
        this.video_day = video_day;
    }

    /**
     * These artist fields are declared here, among the methods, rather than with the other fields
     * at the top. They have no initializers, so their position has no effect and they start as
     * null like the rest.
     */
    private String artist_image, artist_name, artist_video,artist_id;

    public String getArtist_image() {
        return artist_image;
    }

    public void setArtist_image(String artist_image) {
        this.artist_image = artist_image;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getArtist_video() {
        return artist_video;
    }

    public void setArtist_video(String artist_video) {
        this.artist_video = artist_video;
    }
    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }


    /**
     * offer_image is declared apart from offer_discount and offer_count but is a field of the same
     * object, set independently of them.
     */
    private String offer_image;

    public String getOffer_image() {
        return offer_image;
    }

    public void setOffer_image(String offer_image) {
        this.offer_image = offer_image;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    /**
     * This is the same manage_product_price field declared with the other manage_product_* fields.
     * Its accessors simply appear among the location methods.
     */
    public String getManage_product_price() {
        return manage_product_price;
    }

    public void setManage_product_price(String manage_product_price) {
        this.manage_product_price = manage_product_price;
    }

    /**
     * Returns the number stored by setNumber. The location setters never set or change it.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getManage_product_id() {
        return manage_product_id;
    }

    public void setManage_product_id(String manage_product_id) {
        this.manage_product_id = manage_product_id;
    }

    public String getManage_product_image() {
        return manage_product_image;
    }

    public void setManage_product_image(String manage_product_image) {
        this.manage_product_image = manage_product_image;
    }

    public String getManage_product_name() {
        return manage_product_name;
    }

    public void setManage_product_name(String manage_product_name) {
        this.manage_product_name = manage_product_name;
    }


    /**
     * The _releted getters return only the second product's values. They never fall back to the
     * manage_product_* values when null.
     */
    public String getManage_product_id_releted() {
        return manage_product_id_releted;
    }

    public void setManage_product_id_releted(String manage_product_id_releted) {
        this.manage_product_id_releted = manage_product_id_releted;
    }

    public String getManage_product_image_releted() {
        return manage_product_image_releted;
    }

    public void setManage_product_image_releted(String manage_product_image_releted) {
        this.manage_product_image_releted = manage_product_image_releted;
    }

    public String getManage_product_name_releted() {
        return manage_product_name_releted;
    }

    public void setManage_product_name_releted(String manage_product_name_releted) {
        this.manage_product_name_releted = manage_product_name_releted;
    }

    public String getManage_product_price_releted() {
        return manage_product_price_releted;
    }

    public void setManage_product_price_releted(String manage_product_price_releted) {
        this.manage_product_price_releted = manage_product_price_releted;
    }

    public String getManage_mobile() {
        return manage_mobile;
    }

    public void setManage_mobile(String manage_mobile) {
        this.manage_mobile = manage_mobile;
    }

    /**
     * manage_by_id is independent of manage_id. Each has its own setter.
     */
    public String getManage_by_id() {
        return manage_by_id;
    }

    public void setManage_by_id(String manage_by_id) {
        this.manage_by_id = manage_by_id;
    }

    public String getManage_code() {
        return manage_code;
    }

    public void setManage_code(String manage_code) {
        this.manage_code = manage_code;
    }

    /**
     * The package dates come back as raw text, so expiry checks must parse them first.
     */
    public String getManage_package_sdate() {
        return manage_package_sdate;
    }

    public void setManage_package_sdate(String manage_package_sdate) {
        this.manage_package_sdate = manage_package_sdate;
    }

    public String getManage_package_edate() {
        return manage_package_edate;
    }

    public void setManage_package_edate(String manage_package_edate) {
        this.manage_package_edate = manage_package_edate;
    }

    public String getManage_package_date() {
        return manage_package_date;
    }

    public void setManage_package_date(String manage_package_date) {
        this.manage_package_date = manage_package_date;
    }

    public String getAdvertisement_image() {
        return advertisement_image;
    }

    public void setAdvertisement_image(String advertisement_image) {
        this.advertisement_image = advertisement_image;
    }

    /**
     * Returns the advertisement id as stored. Nothing ensures it matches advertisement_image or
     * advertisement_name.
     */
    public String getAdvertisement_id() {
        return advertisement_id;
    }

    public void setAdvertisement_id(String advertisement_id) {
        this.advertisement_id = advertisement_id;
    }

    public String getAdvertisement_name() {
        return advertisement_name;
    }

    public void setAdvertisement_name(String advertisement_name) {
        this.advertisement_name = advertisement_name;
    }

    public String getRegisteruserdate() {
        return registeruserdate;
    }

    public void setRegisteruserdate(String registeruserdate) {
        this.registeruserdate = registeruserdate;
    }

    /**
     * The wallet value is text. Arithmetic on it needs parsing, and a null or empty value must be
     * handled first.
     */
    public String getRegisteruserwallet() {
        return registeruserwallet;
    }

    public void setRegisteruserwallet(String registeruserwallet) {
        this.registeruserwallet = registeruserwallet;
    }


    /**
     * register_customer_id is read separately from the registeruser fields. Filling one does not
     * fill the other.
     */
    public String getRegister_customer_id() {
        return register_customer_id;
    }

    public void setRegister_customer_id(String register_customer_id) {
        this.register_customer_id = register_customer_id;
    }

    public String getRegisterusername() {
        return registerusername;
    }

    public void setRegisterusername(String registerusername) {
        this.registerusername = registerusername;
    }

    public String getRegisterusermobile() {
        return registerusermobile;
    }

    public void setRegisterusermobile(String registerusermobile) {
        this.registerusermobile = registerusermobile;
    }

    public String getRegisteruserrefcode() {
        return registeruserrefcode;
    }

    public void setRegisteruserrefcode(String registeruserrefcode) {
        this.registeruserrefcode = registeruserrefcode;
    }


    /**
     * The new and old amounts are returned unchanged, and nothing checks that they differ or are
     * in any order.
     */
    public String getParlour_account_new_amount() {
        return parlour_account_new_amount;
    }

    public void setParlour_account_new_amount(String parlour_account_new_amount) {
        this.parlour_account_new_amount = parlour_account_new_amount;
    }

    public String getParlour_account_old_amount() {
        return parlour_account_old_amount;
    }

    public void setParlour_account_old_amount(String parlour_account_old_amount) {
        this.parlour_account_old_amount = parlour_account_old_amount;
    }

    /**
     * The amounts with the trailing 1 are a second independent pair. Reading them never returns
     * the unsuffixed values.
     */
    public String getParlour_account_new_amount1() {
        return parlour_account_new_amount1;
    }

    public void setParlour_account_new_amount1(String parlour_account_new_amount1) {
        this.parlour_account_new_amount1 = parlour_account_new_amount1;
    }

    public String getParlour_account_old_amount1() {
        return parlour_account_old_amount1;
    }

    public void setParlour_account_old_amount1(String parlour_account_old_amount1) {
        this.parlour_account_old_amount1 = parlour_account_old_amount1;
    }

    public String getParlour_account_date() {
        return parlour_account_date;
    }

    public void setParlour_account_date(String parlour_account_date) {
        this.parlour_account_date = parlour_account_date;
    }


    /**
     * The description belongs only to the product_* set. The manage_product_* set has no
     * description field.
     */
    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }


    /**
     * For the manage_* fields the setter comes before the getter. The order of methods has no
     * effect on behaviour.
     */
    public void setManage_logo(String manage_logo) {
        this.manage_logo = manage_logo;
    }

    public String getManage_logo() {
        return manage_logo;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public String getManage_name() {
        return manage_name;
    }


    public void setManage_id(String manage_id) {
        this.manage_id = manage_id;
    }

    public String getManage_id() {
        return manage_id;
    }

    /**
     * Latitude is stored as given. No range check is made, so out-of-range or non-numeric text is
     * accepted.
     */
    public void setManage_latitude(String manage_latitude) {
        this.manage_latitude = manage_latitude;
    }

    public String getManage_latitude() {
        return manage_latitude;
    }

    public void setManage_address(String manage_address) {
        this.manage_address = manage_address;
    }

    public String getManage_address() {
        return manage_address;
    }

    public void setManage_email(String manage_email) {
        this.manage_email = manage_email;
    }

    public String getManage_email() {
        return manage_email;
    }

    public void setManage_longitude(String manage_longitude) {
        this.manage_longitude = manage_longitude;
    }

    public String getManage_longitude() {
        return manage_longitude;
    }


    /**
     * Writing a _per value never touches the matching _ref field.
     */
    public void setManage_bill_no_per(String manage_bill_no_per) {
        this.manage_bill_no_per = manage_bill_no_per;
    }

    public String getManage_bill_no_per() {
        return manage_bill_no_per;
    }

    public void setManage_date_per(String manage_date_per) {
        this.manage_date_per = manage_date_per;
    }

    public String getManage_date_per() {
        return manage_date_per;
    }


    public void setManage_name_per(String manage_name_per) {
        this.manage_name_per = manage_name_per;
    }

    public String getManage_name_per() {
        return manage_name_per;
    }

    public void setManage_code_per(String manage_code_per) {
        this.manage_code_per = manage_code_per;
    }

    public String getManage_code_per() {
        return manage_code_per;
    }

    public void setManage_bill_total_per(String manage_bill_total_per) {
        this.manage_bill_total_per = manage_bill_total_per;
    }

    public String getManage_bill_total_per() {
        return manage_bill_total_per;
    }




    /**
     * The _ref setters are independent of their _per counterparts, so a caller that needs both
     * must set both.
     */
    public void setManage_name_ref(String manage_name_ref) {
        this.manage_name_ref = manage_name_ref;
    }

    public String getManage_name_ref() {
        return manage_name_ref;
    }

    public void setManage_code_ref(String manage_code_ref) {
        this.manage_code_ref = manage_code_ref;
    }

    public String getManage_code_ref() {
        return manage_code_ref;
    }


    /**
     * Stores the unsuffixed commission, which is distinct from manage_commission_per and
     * manage_commission_ref.
     */
    public void setManage_commission(String manage_commission) {
        this.manage_commission = manage_commission;
    }

    public String getManage_commission() {
        return manage_commission;
    }

    public void setManage_commission_per(String manage_commission_per) {
        this.manage_commission_per = manage_commission_per;
    }

    public String getManage_commission_per() {
        return manage_commission_per;
    }

    /**
     * The percentage is stored verbatim as text. Nothing here applies it to a bill total.
     */
    public void setManage_commission_percentage_per(String manage_commission_percentage_per) {
        this.manage_commission_percentage_per = manage_commission_percentage_per;
    }

    public String getManage_commission_percentage_per() {
        return manage_commission_percentage_per;
    }





    public void setManage_bill_no_ref(String manage_bill_no_ref) {
        this.manage_bill_no_ref = manage_bill_no_ref;
    }

    public String getManage_bill_no_ref() {
        return manage_bill_no_ref;
    }

    public void setManage_date_ref(String manage_date_ref) {
        this.manage_date_ref = manage_date_ref;
    }

    public String getManage_date_ref() {
        return manage_date_ref;
    }

    public void setManage_bill_total_ref(String manage_bill_total_ref) {
        this.manage_bill_total_ref = manage_bill_total_ref;
    }

    public String getManage_bill_total_ref() {
        return manage_bill_total_ref;
    }

    /**
     * The ref commission is kept apart from both manage_commission and manage_commission_per.
     */
    public void setManage_commission_ref(String manage_commission_ref) {
        this.manage_commission_ref = manage_commission_ref;
    }

    public String getManage_commission_ref() {
        return manage_commission_ref;
    }

    public void setManage_commission_percentage_ref(String manage_commission_percentage_ref) {
        this.manage_commission_percentage_ref = manage_commission_percentage_ref;
    }

    public String getManage_commission_percentage_ref() {
        return manage_commission_percentage_ref;
    }



    /**
     * Stores the banner string with no check that it is a well-formed URL.
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Returns null if setBannerUrl was never called.
     */
    public String getBannerUrl() {
        return bannerUrl;
    }
}

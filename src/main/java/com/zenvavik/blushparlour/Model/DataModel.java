/*
 * Holds one record's text values as a plain mutable bean. Every field is a private String that is
 * reached only through a matching getter and setter, which store and return it unchanged. The
 * fields fall into unrelated groups: streaming, video, offer, product and related product, manage,
 * place, registered user, account amounts, advertisement and artist. Nothing links the groups, so
 * a caller sets whichever subset it needs and the rest stay null. There is no constructor logic,
 * validation, conversion or synchronization, so the code that reads the values must parse numbers,
 * dates and coordinates and guard against null.
 */
package com.zenvavik.blushparlour.Model;

/**
 * Only the implicit no-argument constructor exists, so each instance starts with every field null
 * and is filled in by setter calls. Because String is immutable, handing a field out through a
 * getter never lets a caller change the value stored in this object. The setters are not
 * synchronized, so an instance written from one thread and read from another needs coordination
 * outside this class.
 */
public class DataModel {

    /**
     * This is the only camelCase field, so its accessors are getBannerUrl and setBannerUrl. Every
     * other accessor keeps the underscores of its field name exactly, for example getStreaming_id.
     */
    private String bannerUrl;
    /**
     * This one statement declares eight private String fields. Start and end dates are two
     * separate values, and nothing checks that one precedes the other. Price is text:
     * Integer.parseInt("199") gives 199, but "199.50" throws NumberFormatException, and so does a
     * null price.
     */
    private String streaming_id,streaming_thumbnail,streaming_name,streaming_url,streaming_start_time,streaming_sdate,streaming_edate,streaming_price;
    /**
     * total_view is a separate field from total_viewed, declared below. Setting one leaves the
     * other unchanged, so callers must read the same one they wrote.
     */
    private String video_thumbnail,total_view;
    /**
     * Counts held as text sort lexically: "10".compareTo("9") is negative because '1' comes before
     * '9'. Callers must parse before ordering by count.
     */
    private String offer_count;
    private String offer_discount;
    /**
     * This is independent of product_price and manage_product_price_releted. Writing any one of
     * the three never updates the others.
     */
    private String manage_product_price;
    private String button;
    private String area_name;
    private String city_name;
    private String area_id;
    private String city_id;
    /**
     * This holds only what a caller stored. Nothing in this class reads a clock, so the value is
     * as stale as its last setter call.
     */
    private String current_time;
    private String streaming_des;
    private String streaming_time;
    private String total_viewed;
    private String video_type;
    private String manage_mobile;
    private String manage_by_id;
    private String manage_code;
    private String manage_package_sdate;
    private String manage_package_edate;
    /**
     * The package start, end and plain date are three independent strings. A caller may set any of
     * them alone, so the others can still be null.
     */
    private String manage_package_date;

    /**
     * Like every getter here, it returns null until the matching setter has run at least once.
     */
    public String getVideo_type() {
        return video_type;
    }

    /**
     * Like every setter here, it accepts null or an empty string without checks and overwrites any
     * earlier value.
     */
    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getStreaming_price() {
        return streaming_price;
    }

    public void setStreaming_price(String streaming_price) {
        this.streaming_price = streaming_price;
    }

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

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    /**
     * The field this returns is declared further down. Java lets members use fields declared
     * anywhere in the class body, so the order of declarations does not matter.
     */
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

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * The video fields are separate from the streaming fields above. A record can carry both
     * groups at once, and neither is derived from the other.
     */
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
     * artist_id is declared in the combined statement at the end of the class, alongside the other
     * artist fields and offer_image.
     */
    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    /**
     * state_id pairs with state_name only by convention. The two are set independently, and
     * nothing checks that they agree.
     */
    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getManage_product_price() {
        return manage_product_price;
    }

    public void setManage_product_price(String manage_product_price) {
        this.manage_product_price = manage_product_price;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getManage_product_id() {
        return manage_product_id;
    }

    public void setManage_product_id(String manage_product_id) {
        this.manage_product_id = manage_product_id;
    }

    /**
     * The four _releted fields mirror manage_product_id, image, name and price, but they are
     * stored separately. Setting manage_product_id does not touch manage_product_id_releted.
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

    /**
     * These declarations come after many of the methods that use them. Placement has no effect
     * here, because every field defaults to null when the object is created.
     */
    private String video_expire_date;
    private String video_id;
    private String video_name;
    private String video_trailer;
    private String video_url;
    private String video_price;
    private String video_day;
    private String advertisement_image;
    private String advertisement_id;
    private String advertisement_name;
    private String state_name;
    private String country_id;
    private String country_name;
    private String state_id;
    /**
     * The accessor names copy each field spelling as it stands. That gives getRegisteruserwallet
     * with no underscores, next to getRegister_customer_id with them.
     */
    private String registeruserdate;
    private String registeruserwallet;
    private String register_customer_id;
    private String registerusername;
    private String registerusermobile;
    private String registeruserrefcode;
    /**
     * These four amounts are independent strings. A difference between new and old must be
     * computed by the caller after parsing, so "150" and "100" give 50. A null or empty amount
     * makes parsing throw.
     */
    private String parlour_account_new_amount;
    private String parlour_account_old_amount;
    private String parlour_account_new_amount1;
    private String parlour_account_old_amount1;
    private String parlour_account_date;

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    /**
     * manage_product_id and product_id are different fields with different accessors. Code that
     * reads one after writing the other gets null.
     */
    private String manage_product_id;
    private String product_id;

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

    private String manage_product_image;
    private String manage_product_name;

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    private String product_price;



    /**
     * This one statement declares two product fields and the four _releted fields. All share
     * private String access, and they start null like the rest.
     */
    private String product_image,product_name,manage_product_id_releted,manage_product_image_releted,
            manage_product_name_releted,manage_product_price_releted;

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



    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * product_description is declared after its accessors near the top of this part of the class.
     * It starts null like every other field.
     */
    private String product_description;

    public String getManage_logo() {
        return manage_logo;
    }

    public void setManage_logo(String manage_logo) {
        this.manage_logo = manage_logo;
    }

    private String manage_logo;



    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    private String manage_name;

    public String getManage_id() {
        return manage_id;
    }

    public void setManage_id(String manage_id) {
        this.manage_id = manage_id;
    }

    private String manage_id;

    /**
     * Coordinates are stored as text: Double.parseDouble("12.5") gives 12.5, an empty string
     * throws NumberFormatException, and null throws NullPointerException. Latitude and longitude
     * are set separately, so one can be present while the other is still null.
     */
    public String getManage_latitude() {
        return manage_latitude;
    }

    public void setManage_latitude(String manage_latitude) {
        this.manage_latitude = manage_latitude;
    }

    private String manage_latitude;

    public String getManage_address() {
        return manage_address;
    }

    public void setManage_address(String manage_address) {
        this.manage_address = manage_address;
    }

    private String manage_address;

    public String getManage_email() {
        return manage_email;
    }

    public void setManage_email(String manage_email) {
        this.manage_email = manage_email;
    }

    private String manage_email;

    public String getManage_longitude() {
        return manage_longitude;
    }

    public void setManage_longitude(String manage_longitude) {
        this.manage_longitude = manage_longitude;
    }

    private String manage_longitude;

    /**
     * The _per fields form one group: bill number, date, name, code, bill total and commission
     * values. They are distinct from the _ref group further down, and setting one group never
     * fills the other.
     */
    private String manage_bill_no_per;

    public void setManage_bill_no_per(String manage_bill_no_per) {
        this.manage_bill_no_per = manage_bill_no_per;
    }

    public String getManage_bill_no_per() {
        return manage_bill_no_per;
    }

    private String manage_date_per;

    public void setManage_date_per(String manage_date_per) {
        this.manage_date_per = manage_date_per;
    }

    public String getManage_date_per() {
        return manage_date_per;
    }

    private String manage_name_per;

    public void setManage_name_per(String manage_name_per) {
        this.manage_name_per = manage_name_per;
    }

    public String getManage_name_per() {
        return manage_name_per;
    }

    private String manage_code_per;

    public void setManage_code_per(String manage_code_per) {
        this.manage_code_per = manage_code_per;
    }

    public String getManage_code_per() {
        return manage_code_per;
    }

    private String manage_bill_total_per;

    public void setManage_bill_total_per(String manage_bill_total_per) {
        this.manage_bill_total_per = manage_bill_total_per;
    }

    public String getManage_bill_total_per() {
        return manage_bill_total_per;
    }


    private String manage_name_ref;

    public void setManage_name_ref(String manage_name_ref) {
        this.manage_name_ref = manage_name_ref;
    }

    public String getManage_name_ref() {
        return manage_name_ref;
    }

    private String manage_code_ref;

    public void setManage_code_ref(String manage_code_ref) {
        this.manage_code_ref = manage_code_ref;
    }

    public String getManage_code_ref() {
        return manage_code_ref;
    }

    /**
     * manage_commission, manage_commission_per and manage_commission_ref are three separate stored
     * values. Nothing here computes a commission from a bill total and a percentage. For example,
     * a total of "200" at "10" percent becomes 20 only if a caller parses and multiplies.
     */
    private String manage_commission;

    public void setManage_commission(String manage_commission) {
        this.manage_commission = manage_commission;
    }

    public String getManage_commission() {
        return manage_commission;
    }

    private String manage_commission_per;

    public void setManage_commission_per(String manage_commission_per) {
        this.manage_commission_per = manage_commission_per;
    }

    public String getManage_commission_per() {
        return manage_commission_per;
    }

    /**
     * The percentage is kept as text as well. A value such as "7.5" needs Double.parseDouble,
     * because Integer.parseInt would throw on the decimal point.
     */
    private String manage_commission_percentage_per;

    public void setManage_commission_percentage_per(String manage_commission_percentage_per) {
        this.manage_commission_percentage_per = manage_commission_percentage_per;
    }

    public String getManage_commission_percentage_per() {
        return manage_commission_percentage_per;
    }
    /**
     * The _ref group has the same shape as the _per group: bill number, date, bill total,
     * commission and percentage, plus name and code declared above. Its values are independent, so
     * a record may fill either group, both or neither.
     */
    private String manage_bill_no_ref;

    public void setManage_bill_no_ref(String manage_bill_no_ref) {
        this.manage_bill_no_ref = manage_bill_no_ref;
    }

    public String getManage_bill_no_ref() {
        return manage_bill_no_ref;
    }

    private String manage_date_ref;

    public void setManage_date_ref(String manage_date_ref) {
        this.manage_date_ref = manage_date_ref;
    }

    public String getManage_date_ref() {
        return manage_date_ref;
    }

    private String manage_bill_total_ref;

    public void setManage_bill_total_ref(String manage_bill_total_ref) {
        this.manage_bill_total_ref = manage_bill_total_ref;
    }

    public String getManage_bill_total_ref() {
        return manage_bill_total_ref;
    }

    private String manage_commission_ref;

    public void setManage_commission_ref(String manage_commission_ref) {
        this.manage_commission_ref = manage_commission_ref;
    }

    public String getManage_commission_ref() {
        return manage_commission_ref;
    }

    private String manage_commission_percentage_ref;

    public void setManage_commission_percentage_ref(String manage_commission_percentage_ref) {
        this.manage_commission_percentage_ref = manage_commission_percentage_ref;
    }

    public String getManage_commission_percentage_ref() {
        return manage_commission_percentage_ref;
    }

    /**
     * This returns whatever was last stored by setCurrent_time. It is not the current clock time.
     */
    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    /**
     * streaming_time, streaming_start_time and the streaming date fields are unrelated strings.
     * Nothing combines a date with a time.
     */
    public String getStreaming_time() {
        return streaming_time;
    }

    public void setStreaming_time(String streaming_time) {
        this.streaming_time = streaming_time;
    }

    public String getStreaming_des() {
        return streaming_des;
    }

    public void setStreaming_des(String streaming_des) {
        this.streaming_des = streaming_des;
    }
    /**
     * This getter reads total_viewed, not total_view. The two names differ by one suffix but hold
     * separate values.
     */
    public String getTotal_viewed() {
        return total_viewed;
    }

    public void setTotal_viewed(String total_viewed) {
        this.total_viewed = total_viewed;
    }

    /**
     * The place fields pair names with ids: area, city, state and country. Each name and id is
     * stored independently, so a mismatch between them is not detected here.
     */
    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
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

    /**
     * The registered user date is plain text with no format enforced. Sorting these strings orders
     * them by character, which matches date order only when every value uses the same fixed-width,
     * year-first layout.
     */
    public String getRegisteruserdate() {
        return registeruserdate;
    }

    public void setRegisteruserdate(String registeruserdate) {
        this.registeruserdate = registeruserdate;
    }

    public String getRegisteruserwallet() {
        return registeruserwallet;
    }

    public void setRegisteruserwallet(String registeruserwallet) {
        this.registeruserwallet = registeruserwallet;
    }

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
     * The amount1 fields are separate from the plain new and old amounts. Writing
     * parlour_account_new_amount leaves parlour_account_new_amount1 unchanged, and the reverse
     * holds too.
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

    /**
     * The account date is stored as given. It has no link to the amount fields, so a record can
     * carry amounts with no date, or a date with no amounts.
     */
    public String getParlour_account_date() {
        return parlour_account_date;
    }

    public void setParlour_account_date(String parlour_account_date) {
        this.parlour_account_date = parlour_account_date;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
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

    /**
     * The artist getters read fields from the combined declaration at the end of the class. All of
     * them stay null until their setters are called.
     */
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
    /**
     * offer_image sits in the artist declaration but belongs with offer_count and offer_discount
     * by name. Its accessors behave like all the others.
     */
    public String getOffer_image() {
        return offer_image;
    }

    public void setOffer_image(String offer_image) {
        this.offer_image = offer_image;
    }
    /**
     * This one statement declares five fields. Moving any of them to another declaration would not
     * change behavior, because accessors refer to them by name only.
     */
    private String artist_image,artist_name,artist_video,artist_id,offer_image;

    /**
     * number is used as it stands. Its getter returns null until setNumber has been called, like
     * every field here.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String number;
}

/*
 * App-wide settings and string keys: package name, tenant id, version values, mutable flags, and
 * names for intent extras, event-bus events, bundle keys, activity request codes and upgrade
 * identifiers. Many keys are built by appending to PAKAGE_NAME. Static final fields are computed
 * once at class initialisation, so reassigning PAKAGE_NAME later does not change keys that were
 * already derived from it.
 */
package com.garlerel.application;

public class AppConfig {
    /**
     * Not final, so it can be reassigned, but the derived keys below keep the value it had at
     * class load.
     */
    public static String PAKAGE_NAME = "com.garlerel.shiqi";
    /**
     * These public statics are mutable, and any code may overwrite them at runtime.
     */
    public static long TENANT_ID   = 1111;
    public static int SVN_VERSION       = 1;
    public static String APP_VERSION       = "v0.9";

    /**
     * Empty until something assigns a token.
     */
    public static String deviceToken = "";

    /**
     * Mutable flag, default true.
     */
    public static boolean isShowMessageTab = true;

    public static String BANNER_PAKAGE_INTENT = "intent_banner_pakage";
    public static String BANNER_URL_INTENT = "intent_banner_url";

    /**
     * Both this key and MYSTORE_URL_INTENT hold "my", so putting both into one Intent or Bundle
     * makes the second put overwrite the first.
     */
    public static String MYSTORE_PAKAGE_INTENT = "my";
    public static String MYSTORE_URL_INTENT = "my";

    /**
     * Yields "com.garlerel.shiqi.conversation".
     */
    public static final String TASKALARM_ACT_CONVERSATION = PAKAGE_NAME+".conversation";

    public static final String TASKALARM_ACT_INTENT_TO_DETAIL = "intent_to_detail";

    /**
     * Extra names for the target package, a URL, a push flag and a message id.
     */
    public static final String PARAM_STRING_PACKING = "package";
    public static final String PARAM_STRING_URL = "url";
    public static final String PARAM_BOOLEAN_PUSH = "pushMessage";
    public static final String PARAM_MESSAGE_ID = "message_id";

    /**
     * Event identifiers; several values differ from their constant names, for example
     * EVENT_FRAG_APP_FROM_DB is "app_from_db", so senders and receivers should match on the
     * constant and not on a retyped string.
     */
    public static final String EVENT_ACT_ACT_COMPANY_DETAIL_EXIT = "act_company_detail_exit";
    public static final String EVENT_ACT_DEPARTMENT_ORG_UPDATE = "act_org_update";
    public static final String EVENT_ACT_DEPARTMENT_EMPLOYEE_UPDATE = "act_empolyee_update";
    public static final String EVENT_ACT_ACTIVED_PRODUCTS_UPDATE = "act_actived_products_update";
    public static final String EVENT_ACT_UNACTIVED_PRODUCTS_UPDATE = "act_unactived_products_update";
    public static final String EVENT_START_LOGIN = "event_start_login";
    public static final String EVENT_NEW_MESSAGE_FILTER = "new_message_filter";
    public static final String EVENT_REFRESH_UNREAD_COUNT = "refresh_unread_count";
    public static final String EVENT_FRAG_APP_REFRESH ="app_refresh";
    public static final String EVENT_FRAG_APP_FROM_NET ="app_from_net";
    public static final String EVENT_FRAG_APP_FROM_DB ="app_from_db";
    public static final String EVENT_NET_WORK_STATE ="event_net_work_state";
    public static final String EVENT_FRAG_CONTACT_UPDATE = "frag_contact_update";
    public static final String EVENT_FRAG_MINE_MY_INFO_UPDATE = "frag_mine_my_info_update";
    public static final String EVENT_FRAG_MINE_CLEAR_DATA = "frag_mine_clear_data";
    public static final String EVENT_PUSH_MESSAGE_FROM_NET_SUCCESS = "event_push_message_from_net_success";
    public static final String EVENT_PUSH_MESSAGE_FROM_NET_ERROR = "event_push_message_from_net_error";
    public static final String EVENT_FINISH_ACT_REGISTER = "event_finish_act_register";
    public static final String EVENT_FINISH_ACT_FIND_PWD = "event_finish_act_find_pwd";

    /**
     * Bundle keys whose names mirror the events above; KEY_EVENT_FRAG_APP_FROM_DB is
     * "app_from_db_datas", which is distinct from the event name "app_from_db".
     */
    public static final String KEY_EVENT_START_LOGIN_USERNAME = "key_event_start_login_username";
    public static final String KEY_EVENT_START_LOGIN_PASSWORD = "key_event_start_login_password";
    public static final String KEY_EVENT_NEW_MESSAGE_FILTER_ID = "key_new_message_filter_id";
    public static final String KEY_EVENT_FRAG_APP_FROM_DB = "app_from_db_datas";
    public static final String KEY_EVENT_ACT_ACT_COMPANY_DETAIL_EXIT = "key_act_company_detail_exit";





    public static final String PARAM_ACT_COMPANY_DETAIL_ENTITY = PAKAGE_NAME+".company_list_account_entity";
    /**
     * Differs from the key above only in letter case, and Bundle keys are case-sensitive, so the
     * two are distinct keys.
     */
    public static final String PARAM_ACT_COMPANY_DETAIL_ENTITY_LIST = PAKAGE_NAME+".COMPANY_LIST_ACCOUNT_ENTITY";
    /**
     * No dot separator here, unlike the keys above, so this yields "com.garlerel.shiqiorg_id".
     * Senders and readers must use the constant, not a retyped string.
     */
    public static final String PARAM_ACT_DEPARTMENT_ORG_ID = PAKAGE_NAME+"org_id";
    public static final String PARAM_ACT_DEPARTMENT_ORG_NAME = PAKAGE_NAME+"org_name";

    public static final String PARAM_ACT_OTHERINFO_EMPLOYEE_ID = PAKAGE_NAME+"employee_id";

    public static final String PARAM_ACT_REGISTER_MOBILE = "PARAM_ACT_REGISTER_MOBILE";
    public static final String PARAM_ACT_REGISTER_VERIFICATION_CODE = "PARAM_ACT_REGISTER_VERIFICATION_CODE";

    /**
     * Request codes 0x3001 to 0x3004 (0x3001 is 12289) are all distinct; a new code must not reuse
     * one already checked in the same onActivityResult.
     */
    public static final int REQUEST_NEXT_STEP = 0x3001;


    public static final String PARAM_ACT_CONTACT_INQUERY_SER = PAKAGE_NAME+".inqueryser";
    public static final String PARAM_ACT_CONTACT_PRE_SELECTOR_DEPARTMENT_SER = PAKAGE_NAME+".pre_selector_department_ser";

    public static final String PARAM_ACT_CONTACT_SELECTOR_DEPARTMENT_SER = PAKAGE_NAME+".selector_department_ser";
    public static final String PARAM_ACT_CONTACT_SELECTOR_CONTACT_SER = PAKAGE_NAME+".selector_contact_ser";
    /**
     * Also joined without a dot, giving "com.garlerel.shiqiis_radio".
     */
    public static final String PARAM_ACT_CONTATCT_INQUERY_SELECTOR_ISRADIO = PAKAGE_NAME+"is_radio";

    //区分是家长空间还是联系人
    public static final String PARAM_ACT_CONTATCT_IS_PARENT_SELECT = PAKAGE_NAME+"is_parent_select";

    public static final int ACT_CONTACT_SELECTOR_DEPARTMENT_REQUESTCODE = 0x3002;
    public static final int ACT_CONTACT_SELECTOR_INQUERY_REQUESTCODE = 0x3003;


    /**
     * This code sits in a separate 0x4000 range.
     */
    public static final int DEPARTMENT_COMFIRM = 0x4001;



    /**
     * Both the child and the school phone keys are "phoneNum", so they cannot carry two different
     * values in one Bundle.
     */
    public static final String PARAM_ACT_SELECTT_CHILD_PHONENUM = "phoneNum";

    public static final String PARAM_ACT_SELECTT_SCHOOL_PHONENUM = "phoneNum";

    public static final String CONNECT_PHONE_NUM = "000-0000000";


    public static final String CROP_NAME = "_crop_image";

    public static final String CROP_IMAGE_URI = "crop_image_uri";

    public static final int ACT_LOGIN_TO_ACT_SELECT_CHILD_REQUESTCODE = 0x3004;

    public static final String UPLOAD_PLATE_INTENT_CONTENT = "UPLOAD_PLATE_INTENT_CONTENT";
    public static final String UPLOAD_PLATE_INTENT_CONTENT_DATA = "UPLOAD_PLATE_INTENT_CONTENT_DATA";

    public static final String DOWNLOAD_PLATE_INTENT_CONTENT = "DOWNLOAD_PLATE_INTENT_CONTENT";
    public static final String DOWNLOAD_PLATE_INTENT_CONTENT_DATA = "DOWNLOAD_PLATE_INTENT_CONTENT_DATA";

    //应用升级的参数
    public static final String APP_UPGRADE_KEY = "YX_STUDENT_ANDROID";
    /**
     * Application identifiers kept next to the upgrade key.
     */
    public static final String ORI_YX_DISK_APP = "YX_DISK_APP";
    public static final String ORI_YX_OA_MEETING_APP = "YX_OA_MEETING_APP";
    public static final String YX_NEWS_APP = "YX_NEWS_PARENT_APP";

    /**
     * The stored string is "iamge_uri", so any code that reads this extra by a literal must use
     * exactly that spelling.
     */
    public static final String IMAGE_URI = "iamge_uri";
}

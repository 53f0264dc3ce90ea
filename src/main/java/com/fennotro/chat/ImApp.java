/*
 * Sets up process-wide services when the application starts and holds state for the whole app.
 * onCreate stores the instance and context, builds the Volley request queue and its image loader,
 * and configures a cached and an uncached Universal Image Loader. It then calls
 * SystemUtils.getWifiMac and initializes the chat SDK. The saved login lives in a private
 * preferences file written with commit. Contacts and sessions are read from their DAOs on first
 * access and kept in memory. The public static fields pass values between screens; Reset returns
 * them to their start values, and logout clears the saved login and the in-memory lists and then
 * calls Reset.
 */
package com.fennotro.chat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;
import com.fennotro.app.im.util.BitmapCache;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.bean.Contact;
import com.fennotro.chat.bean.Contacts;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.DbOpenHelper;
import com.fennotro.chat.db.SessionUserDao;
import com.fennotro.chat.db.UserDao;
import com.fennotro.data.bean.Account;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.AnswerInfo;
import com.fennotro.data.bean.BookSubject;
import com.fennotro.data.bean.Child;
import com.fennotro.data.bean.CourseTag;
import com.fennotro.data.bean.CourseTagClass;
import com.fennotro.data.bean.Lever;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.bean.Price;
import com.fennotro.data.bean.School;
import com.fennotro.data.bean.SchoolPartener;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.bean.Subject;
import com.fennotro.data.bean.Subject_Courses;
import com.fennotro.data.bean.Templet;
import com.fennotro.data.bean.UserIcon;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.data.bean.VipData;
import com.fennotro.data.bean.VipInfo;
import com.fennotro.data.bean.YazouFilter;
import com.fennotro.data.bean.module;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application: the request queue, the image loaders, the saved login, the chat set-up and the
 * state that screens hand to each other through static fields.
 */
public class ImApp extends Application {

	/**
	 * Name of the preferences file holding the saved login; the PREF_ keys below are its entries.
	 */
	private static final String PREFS_NAME = "fennotro_login";
	private static final String PREF_UID = "uid";
	private static final String PREF_TOKEN = "token";
	private static final String PREF_PASSWORD = "password";
	private static final String PREF_USERNAME = "username";
	private static final String PREF_SCHOOL_ID = "schoolId";
	private static final String PREF_SCHOOL_NAME = "schoolName";
	private static final String PREF_DEVELOPER = "developer";

	/**
	 * Set in onCreate; getInstance returns null before then.
	 */
	private static ImApp instance;

	/**
	 * The Application itself, set in onCreate, so DAOs and helpers can get a context without an
	 * activity.
	 */
	public static Context applicationContext;

	/**
	 * One queue for the process, built in onCreate; Volley's image loader sends its requests
	 * through it.
	 */
	public static RequestQueue mRequestQueue;
	/** Volley's loader, for NetworkImageView. */
	public static ImageLoader mImageLoader;
	/** Universal Image Loader with memory and disk cache. */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/** Universal Image Loader without cache, for faces that change. */
	public static com.nostra13.universalimageloader.core.ImageLoader imageLoaderNoCache;

	/** MD5 of the WiFi MAC, set by SystemUtils.getWifiMac; sent as openid. */
	public static String sMacAddress = "";

	// ---- account ----
	public static String uid = "";
	/**
	 * The in-memory token, cleared by Reset; the copy saved through setToken stays until logout
	 * removes it.
	 */
	public static String token = "";
	/** The real account, kept while demo mode swaps uid/token to the demo account. */
	public static String uid_bak = "";
	public static String token_bak = "";
	/** Demo teacher account. Placeholder value: the real id can't be derived from the code. */
	public static final String demo_userid = "100000";
	/** Placeholder value: the real demo token can't be derived from the code. */
	public static final String demo_token = "demo";
	public static boolean isdemo = false;
	public static boolean isLogined = false;
	public static String email;
	/**
	 * In-memory school, separate from the saved value read by getSchoolId.
	 */
	public static String SchoolId = "";
	public static String SchoolName = "";
	public static boolean isdeveloper = false;
	public static boolean ispaypassword = false;
	/** Number given by registration; the login screen fills it in when not null. */
	public static String regist_fennotro_num;
	public static UserInfo userInfo;
	/**
	 * Starts as an empty object rather than null; Reset replaces it with a new empty one, not
	 * null.
	 */
	public static UserIcon userIcon = new UserIcon();
	public static VipInfo vipInfo;
	public static String uface_url = "";
	/** Placeholder download address of the teaching client apk (not derivable from the code). */
	public static final String IekDownloadUrl = "http://www.app.example/download/fennotro.apk";
	/** Version key of this app in the market (also the apk file name of an update); placeholder. */
	public static final String update_versionkey = "mofingchat";
	public static String upload_face_url = "";

	// ---- class / course / student context ----
	public static String vdo_id = "";
	public static String vdo_id_2 = "";
	public static String class_id = "";
	public static String course_title = "";
	public static int New_Request_Add_Student_Count = 0;
	public static String Knowledge_id = "";
	public static String Knowledge_course_name = "";
	public static int Student_uid = 0;
	public static String homework_id = "";
	public static String homework_sp_level_id = "";
	/** "", "question" or "sp" */
	public static String homework_question = "";
	/** "teach_manager", "student_manager" or "parent_manager" */
	public static String TeacherManagerType = "teach_manager";
	public static AllSum mAllSum = new AllSum();
	public static String ClazzId = "";
	public static boolean isclass_created = false;
	public static Child children_new;
	/**
	 * Reset assigns a new list here rather than clearing this one.
	 */
	public static ArrayList<Child> childrenList = new ArrayList<Child>();
	/**
	 * Index into childrenList; Reset puts it back to 0.
	 */
	public static int child_index = 0;
	public static String up_module = "";
	public static String MusicPath = "";
	public static Templet mTemplet;
	public static JSONObject mTemplet_json = new JSONObject();
	public static module mModule;
	public static SchoolTeacher mSchoolTeacher;
	public static School mSchoolInfo = new School();
	public static String MyVideoUrl = "";
	public static String bro_state = "";
	public static String bro_message = "";

	// ---- picker selections ----
	public static String Subject_select = "";
	public static String Lever_select = "";
	public static String Lever_id_select = "";
	public static String Ver_select = "";
	public static String Ver_id_select = "";
	public static String BookClass_select = "";
	public static String Book_lever_id_select = "";
	public static BookSubject Book_subject;
	public static String Answer_School_Subject = "";
	public static String Answer_School_Subject_Id = "";
	public static String city_addr = "";
	public static String city_addr_prefix = "";
	public static String city_addr_last_prefix = "";
	public static String city_addr_space = "";
	public static boolean city_addr_finish = false;
	public static String school = "";
	public static String school_id = "";
	/** -1 = none */
	public static int school_spin_id = -1;
	public static String StartSubjectActivity = "";
	public static String SelectActivity = "";
	public static CourseTag CourseTag_Subject;
	public static CourseTag CourseTag_Ver;
	public static CourseTag CourseTag_Lever;
	/**
	 * Unlike most selections this starts non-empty, and Reset restores the same "69" separately,
	 * so a change to the default has to be made in both places.
	 */
	public static String Run_cat_Id = "69";
	public static String Run_Region_Id = "";
	public static String Run_Region_Tag = "";
	public static String Run_Class_Id = "";
	public static String Run_Class_Tag = "";
	public static String Run_Lever_Id = "";
	public static String Run_Lever_Tag = "";
	/**
	 * Also written again as "769" in Reset; keep the two in step.
	 */
	public static String Yazou_cat_Id = "769";
	public static String Yazou_Kemu_Id = "";
	public static String Yazou_Kemu_Tag = "";
	public static String Yazou_Ver_Id = "";
	public static String Yazou_Ver_Tag = "";
	public static String Yazou_Special_Id = "";
	public static String Yazou_Special_Tag = "";
	/**
	 * The three reader filters start at "0" rather than empty, and Reset restores "0".
	 */
	public static String ReaderFilter_school_id = "0";
	public static String ReaderFilter_lever_id = "0";
	public static String ReaderFilter_class_id = "0";
	public static String Smart_school = "";
	public static String Smart_detail_id = "";
	public static boolean Smart_detail_issubscribe = false;
	public static String PartenerSchoolId = "";
	public static String pay_password = "";
	public static double withdraw_amount = 0;
	/** 0 = bank, 1 = zhifubao */
	public static int WithDrawType = 0;

	// ---- data filled by FennotroRequest ----
	public static ArrayList<VipData> VipDatalist = new ArrayList<VipData>();
	/**
	 * The three tiers run in parallel, each with a data list, a parent entry, a price list and an
	 * image path; Reset empties all of them.
	 */
	public static ArrayList<VipData> SuperVipDatalist = new ArrayList<VipData>();
	public static ArrayList<VipData> AdvancedVipDatalist = new ArrayList<VipData>();
	public static VipData VipParentData;
	public static VipData SuperVipParentData;
	public static VipData AdvancedVipParentData;
	public static ArrayList<Price> VipPriceslist = new ArrayList<Price>();
	public static ArrayList<Price> SuperVipPriceslist = new ArrayList<Price>();
	public static ArrayList<Price> AdvancedVipPriceslist = new ArrayList<Price>();
	public static String VipImagePath = "";
	public static String SuperVipImagePath = "";
	public static String AdvancedVipImagePath = "";
	public static float FennotroBean_Blance = 0;
	public static ArrayList<String> AdNumList = new ArrayList<String>();
	public static int PayPasswordCode = 0;
	public static Account MyAccount = new Account();
	public static boolean MyBankAccountNeedRefresh = false;
	public static SchoolPartener MySchoolPartener;
	public static double MySchoolPartener_Money = 0;
	public static double PartenerMoney = 0;
	public static int PartenerStatus = 0;
	public static double butie_blance = 0;
	public static double butie_All_blance = 0;
	public static double fudao_summoney = 0;
	public static double fudao_sum_clearn_money = 0;
	public static double fudao_sum_not_clearn_money = 0;
	public static int Answer_Course_Count = 0;
	/** "-1", "0" or "1" */
	public static String Answer_State = "";
	public static String Answer_State_reader = "";
	public static AnswerInfo mAnswerInfo;
	public static AnswerInfo mAnswerInfo_reader;
	public static ArrayList<Subject> mSubject = new ArrayList<Subject>();
	public static Subject_Courses mSubject_Courses;
	public static Map<String, String[]> tag_Map = new HashMap<String, String[]>();
	public static BookSubject mBookSubject = new BookSubject();
	public static BookSubject mBookSubject_ver = new BookSubject();
	public static BookSubject mBookSubject_lever = new BookSubject();
	public static ArrayList<BookSubject> BookSubject_List = new ArrayList<BookSubject>();
	public static ArrayList<BookSubject> BookSubject_Ver_List = new ArrayList<BookSubject>();
	public static ArrayList<BookSubject> BookSubject_Lever_List = new ArrayList<BookSubject>();
	/**
	 * Each BookSubject list has a map beside it; Reset replaces lists and maps together with new
	 * empty ones.
	 */
	public static Map<String, BookSubject> BookSubject_Map = new HashMap<String, BookSubject>();
	public static Map<String, BookSubject> BookSubject_Ver_Map = new HashMap<String, BookSubject>();
	public static Map<String, BookSubject> BookSubject_Lever_Map = new HashMap<String, BookSubject>();
	/** Grades and class numbers, filled by getLeverMap. */
	public static ArrayList<Lever> levers = new ArrayList<Lever>();
	public static ArrayList<Lever> bookclass = new ArrayList<Lever>();
	public static CourseTagClass mCourseTagClass = new CourseTagClass();
	/** Course tag ids that SearchCourseMainFragment requests one by one. */
	public static final String[] tags = { "1434", "1457", "1458", "1437", "1435", "1436", "1460", "1462", "1463",
			"1483", "1484", "1485" };
	public static ArrayList<YazouFilter> ReaderFilter_c = new ArrayList<YazouFilter>();
	public static ArrayList<YazouFilter> ReaderFilter_g = new ArrayList<YazouFilter>();

	// ---- one-shot flags: set on one screen, consumed and cleared in onResume of another ----
	public static boolean isAddFriend = false;
	public static boolean isChangeClass = false;
	public static boolean isChildChat = false;
	public static boolean isParentGroup = false;
	public static boolean isTeacherGroup = false;
	public static boolean isStudentManager = false;
	public static boolean isParentNotify = false;
	public static boolean isEasyErr = false;
	public static boolean isupdemo = false;
	public static boolean isclass_needrefresh = false;
	public static boolean ishomesp_needrefresh = false;
	public static boolean ispublic_homework_now = false;
	public static boolean isHomeWorkSpOneNeedRefresh = false;
	public static boolean isStudentNeedRefresh = false;
	public static boolean isTeacherDetailNeedRefresh = false;
	public static boolean isSmartNeedRefresh = false;
	public static boolean RunNeedRefresh = false;
	public static boolean YazouNeedRefresh = false;
	public static boolean MyPublicNeedRefresh = false;

	// ---- page managers ----
	public static PageManager AnswerIncomeListPageManager = new PageManager();
	public static PageManager AppIncomeListPageManager = new PageManager();
	public static PageManager AppListAllManager = new PageManager();
	public static PageManager ButieStudentListPageManager = new PageManager();
	public static PageManager ChildAppListPageManager = new PageManager();
	public static PageManager ChildCourseListPageManager = new PageManager();
	public static PageManager CommentsListPageManager = new PageManager();
	public static PageManager ConsultantIncomeListPageManager = new PageManager();
	public static PageManager CourseBookPublishListPageManager = new PageManager();
	public static PageManager CourseExamListPageManager = new PageManager();
	public static PageManager CourseExamPublishListPageManager = new PageManager();
	public static PageManager CourseListPageManager = new PageManager();
	public static PageManager DeviceIncomeListPageManager = new PageManager();
	public static PageManager ExamListPageManager = new PageManager();
	public static PageManager FriendUserListPageManager = new PageManager();
	public static PageManager HomeworkCheckListPageManager = new PageManager();
	public static PageManager HomeworkListPageManager = new PageManager();
	public static PageManager HomeworkNoPublishListPageManager = new PageManager();
	public static PageManager HomeworkPublishListPageManager = new PageManager();
	public static PageManager HomeworkQuestionListPageManager = new PageManager();
	public static PageManager InviteIncomeListPageManager = new PageManager();
	public static PageManager LocalStudentListPageManager = new PageManager();
	public static PageManager MgIncomeListPageManager = new PageManager();
	public static PageManager MyIncomeListPageManager = new PageManager();
	public static PageManager OutlineListPageManager = new PageManager();
	public static PageManager ParentListPageManager = new PageManager();
	public static PageManager PublicNumListManager = new PageManager();
	public static PageManager RunStudentPageManager = new PageManager();
	public static PageManager SchoolStudentListPageManager = new PageManager();
	public static PageManager SearchAppListPageManager = new PageManager();
	public static PageManager SearchCourseListPageManager = new PageManager();
	public static PageManager SearchStudentListPageManager = new PageManager();
	public static PageManager SearchTeacherListPageManager = new PageManager();
	public static PageManager StudentCourseListPageManager = new PageManager();
	public static PageManager StudentDoAnaListPageManager = new PageManager();
	public static PageManager StudentExamDoAnaListPageManager = new PageManager();
	public static PageManager StudentListPageManager = new PageManager();
	public static PageManager TeacherListPageManager = new PageManager();
	public static PageManager TempletListPageManager = new PageManager();
	public static PageManager WithdrawListPageManager = new PageManager();
	public static PageManager WrongListPageManager = new PageManager();

	/**
	 * Must stay declared after the fields it lists: static initializers run in text order, so
	 * placed earlier it would hold nulls. It holds the objects the fields point to at class load,
	 * and Reset resets those. A new page manager field has to be added here as well, or Reset will
	 * not reset it.
	 */
	private static final PageManager[] PAGE_MANAGERS = { AnswerIncomeListPageManager, AppIncomeListPageManager,
			AppListAllManager, ButieStudentListPageManager, ChildAppListPageManager, ChildCourseListPageManager,
			CommentsListPageManager, ConsultantIncomeListPageManager, CourseBookPublishListPageManager,
			CourseExamListPageManager, CourseExamPublishListPageManager, CourseListPageManager,
			DeviceIncomeListPageManager, ExamListPageManager, FriendUserListPageManager,
			HomeworkCheckListPageManager, HomeworkListPageManager, HomeworkNoPublishListPageManager,
			HomeworkPublishListPageManager, HomeworkQuestionListPageManager, InviteIncomeListPageManager,
			LocalStudentListPageManager, MgIncomeListPageManager, MyIncomeListPageManager, OutlineListPageManager,
			ParentListPageManager, PublicNumListManager, RunStudentPageManager, SchoolStudentListPageManager,
			SearchAppListPageManager, SearchCourseListPageManager, SearchStudentListPageManager,
			SearchTeacherListPageManager, StudentCourseListPageManager, StudentDoAnaListPageManager,
			StudentExamDoAnaListPageManager, StudentListPageManager, TeacherListPageManager, TempletListPageManager,
			WithdrawListPageManager, WrongListPageManager };

	/** Friends keyed by chat user name, with the fixed rows; loaded from UserDao on first use. */
	private Map<String, User> contactList;
	/** Session users keyed by keyid; loaded from SessionUserDao on first use. */
	private Map<String, User> sessionList;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that the later set-up steps and anything they call can already reach
		// getInstance and applicationContext.
		instance = this;
		applicationContext = this;

		mRequestQueue = Volley.newRequestQueue(this);
		// BitmapCache is passed as the ImageCache Volley's loader looks in before it sends a
		// request.
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		initImageLoaders();

		// fills sMacAddress, which the request urls send as openid
		SystemUtils.getWifiMac(this);

		EMChat.getInstance().init(this);
	}

	private void initImageLoaders() {
		// Default options for the shared loader: images are kept in memory and on disk.
		DisplayImageOptions cached = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(cached)
				.build();
		// getInstance returns the library's single shared loader, which init then configures.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(config);

		DisplayImageOptions noCache = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.build();
		ImageLoaderConfiguration noCacheConfig = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(noCache)
				.build();
		// A separate instance, so its no-cache defaults do not replace those of the shared loader
		// configured above.
		imageLoaderNoCache = new NoCacheImageLoader();
		imageLoaderNoCache.init(noCacheConfig);
	}

	/**
	 * A second Universal Image Loader beside the shared instance (its constructor is protected).
	 */
	private static class NoCacheImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
		NoCacheImageLoader() {
			super();
		}
	}

	public static ImApp getInstance() {
		return instance;
	}

	// ---- saved login ----

	private SharedPreferences getLoginPreferences() {
		// The platform keeps one preferences object per name within a process, so calling this
		// each time does not reread the file.
		return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void putString(String key, String value) {
		SharedPreferences.Editor editor = getLoginPreferences().edit();
		// A null value removes the key, so afterwards the getter returns its default: getUid gives
		// null and getSchoolName gives "".
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// commit writes synchronously, and each setter call makes its own write.
		editor.commit();
	}

	/** null when nobody is logged in */
	public String getUid() {
		return getLoginPreferences().getString(PREF_UID, null);
	}

	public void setUid(String uid) {
		putString(PREF_UID, uid);
	}

	public String getToken() {
		return getLoginPreferences().getString(PREF_TOKEN, null);
	}

	public void setToken(String token) {
		putString(PREF_TOKEN, token);
	}

	/** MD5 of the password, null when none is saved */
	public String getPassword() {
		return getLoginPreferences().getString(PREF_PASSWORD, null);
	}

	public void setPassword(String password) {
		putString(PREF_PASSWORD, password);
	}

	/** The chat user name (the uid as a string); also names the user's database file. */
	public String getUserName() {
		return getLoginPreferences().getString(PREF_USERNAME, null);
	}

	public void setUserName(String username) {
		putString(PREF_USERNAME, username);
	}

	public String getSchoolId() {
		return getLoginPreferences().getString(PREF_SCHOOL_ID, null);
	}

	public void setSchoolId(String schoolId) {
		putString(PREF_SCHOOL_ID, schoolId);
	}

	/** Never null: "" when no school is saved. */
	public String getSchoolName() {
		return getLoginPreferences().getString(PREF_SCHOOL_NAME, "");
	}

	public void setSchoolName(String schoolName) {
		putString(PREF_SCHOOL_NAME, schoolName);
	}

	public boolean getDeveloper() {
		// false when never set.
		return getLoginPreferences().getBoolean(PREF_DEVELOPER, false);
	}

	public void setDeveloper(boolean developer) {
		// Written directly because putString takes strings only; logout stores false rather than
		// removing the key.
		getLoginPreferences().edit().putBoolean(PREF_DEVELOPER, developer).commit();
	}

	// ---- contacts and sessions ----

	public Map<String, User> getContactList() {
		// Read from UserDao once. After that the in-memory map is returned, so later database
		// changes are not seen until contactList is set to null, as logout does.
		if (contactList == null) {
			contactList = new UserDao(applicationContext).getContactList();
		}
		return contactList;
	}

	/**
	 * Rebuilds the contact list from the friend list response and adds the two fixed rows.
	 */
	public void setContactListFrom(Contacts contacts) {
		// A new map is built and swapped in at the end. The old list is replaced, not merged, so
		// friends missing from the response drop out.
		Map<String, User> userlist = new HashMap<String, User>();
		for (Contact contact : contacts.getContacts()) {
			User user = new User();
			// Keyed by userId; a later contact with the same userId overwrites the earlier one.
			user.setUsername(contact.userId);
			user.setNick(contact.zhName);
			user.u_face = contact.u_face;
			setUserHeader(user);
			userlist.put(contact.userId, user);
		}
		// 新的朋友
		User newFriends = new User();
		newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
		newFriends.setNick("新的朋友");
		// The fixed rows get an empty header instead of an index letter.
		newFriends.setHeader("");
		// Put after the friends, so a friend whose id equals a fixed name is overwritten by the
		// fixed row.
		userlist.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		// 公开课通知
		User news = new User();
		news.setUsername(Constant.NEWS_USERNAME);
		news.setNick("公开课通知");
		news.setHeader("");
		userlist.put(Constant.NEWS_USERNAME, news);
		// Assigned only once the map is whole, so the previous list stays in place until then.
		contactList = userlist;
	}

	/**
	 * The index letter of a user: the first pinyin letter of the nick (or user name), "#" for
	 * anything else.
	 */
	private static void setUserHeader(User user) {
		String headerName = null;
		// Falls back to the user name when the nick is null or empty.
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// A leading digit goes straight to "#": a nick such as "3班" gives "#".
		if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Takes the pinyin of the first character and keeps its first letter, upper-cased.
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
					.toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Anything outside a to z after lower-casing, such as a symbol, becomes "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	public Map<String, User> getSessionUserList() {
		if (sessionList == null) {
			// Loaded once like the contact list; null, set by setSessionList or logout, forces a
			// reload.
			sessionList = new SessionUserDao(applicationContext).getContactList();
		}
		return sessionList;
	}

	/** null makes the next getSessionUserList reload from the database. */
	public void setSessionList(Map<String, User> sessionList) {
		this.sessionList = sessionList;
	}

	/**
	 * Signs out: leaves the chat, closes this user's database and forgets the saved login (the user
	 * name stays, so the login screen can show it) and the session state.
	 */
	public void logout() {
		EMChatManager.getInstance().logout();
		DbOpenHelper.getInstance(applicationContext).closeDB();
		setUid(null);
		setToken(null);
		setPassword(null);
		setSchoolId(null);
		// Passing null removes the key, so getSchoolName returns "" afterwards.
		setSchoolName(null);
		setDeveloper(false);
		// Nulled so the next getContactList and getSessionUserList read from the database again
		// for whoever logs in next.
		contactList = null;
		sessionList = null;
		// Reset clears only the static fields; the preference writes above are what clear the
		// stored login.
		Reset();
	}

	// ---- static state ----

	/**
	 * Puts the account, the selections, the caches, the flags and the page managers back to their
	 * start values. Called before each login.
	 */
	public static void Reset() {
		// These are the in-memory account values; the saved login in preferences is untouched
		// here.
		uid = "";
		token = "";
		uid_bak = "";
		token_bak = "";
		isdemo = false;
		isLogined = false;
		SchoolId = "";
		SchoolName = "";
		isdeveloper = false;
		ispaypassword = false;
		regist_fennotro_num = null;
		userInfo = null;
		// Fields that start as empty objects get fresh empty objects again, and fields that start
		// null go back to null, matching their declarations.
		userIcon = new UserIcon();
		vipInfo = null;
		upload_face_url = "";
		uface_url = "";

		vdo_id = "";
		vdo_id_2 = "";
		class_id = "";
		course_title = "";
		New_Request_Add_Student_Count = 0;
		Knowledge_id = "";
		Knowledge_course_name = "";
		Student_uid = 0;
		homework_id = "";
		homework_sp_level_id = "";
		homework_question = "";
		// Restored to its declared default rather than "".
		TeacherManagerType = "teach_manager";
		mAllSum = new AllSum();
		ClazzId = "";
		isclass_created = false;
		children_new = null;
		// A new list is assigned instead of clearing the old one, so a reference taken before
		// Reset still holds the old entries; the same holds for each list and map replaced below.
		childrenList = new ArrayList<Child>();
		child_index = 0;
		up_module = "";
		MusicPath = "";
		mTemplet = null;
		mTemplet_json = new JSONObject();
		mModule = null;
		mSchoolTeacher = null;
		mSchoolInfo = new School();
		MyVideoUrl = "";
		bro_state = "";
		bro_message = "";

		Subject_select = "";
		Lever_select = "";
		Lever_id_select = "";
		Ver_select = "";
		Ver_id_select = "";
		BookClass_select = "";
		Book_lever_id_select = "";
		Book_subject = null;
		Answer_School_Subject = "";
		Answer_School_Subject_Id = "";
		city_addr = "";
		city_addr_prefix = "";
		city_addr_last_prefix = "";
		city_addr_space = "";
		city_addr_finish = false;
		school = "";
		school_id = "";
		// Matches the declared "none" value.
		school_spin_id = -1;
		StartSubjectActivity = "";
		SelectActivity = "";
		CourseTag_Subject = null;
		CourseTag_Ver = null;
		CourseTag_Lever = null;
		// Same non-empty defaults as the declarations of Run_cat_Id and Yazou_cat_Id.
		Run_cat_Id = "69";
		Run_Region_Id = "";
		Run_Region_Tag = "";
		Run_Class_Id = "";
		Run_Class_Tag = "";
		Run_Lever_Id = "";
		Run_Lever_Tag = "";
		Yazou_cat_Id = "769";
		Yazou_Kemu_Id = "";
		Yazou_Kemu_Tag = "";
		Yazou_Ver_Id = "";
		Yazou_Ver_Tag = "";
		Yazou_Special_Id = "";
		Yazou_Special_Tag = "";
		ReaderFilter_school_id = "0";
		ReaderFilter_lever_id = "0";
		ReaderFilter_class_id = "0";
		Smart_school = "";
		Smart_detail_id = "";
		Smart_detail_issubscribe = false;
		PartenerSchoolId = "";
		pay_password = "";
		withdraw_amount = 0;
		WithDrawType = 0;

		VipDatalist = new ArrayList<VipData>();
		SuperVipDatalist = new ArrayList<VipData>();
		AdvancedVipDatalist = new ArrayList<VipData>();
		VipParentData = null;
		SuperVipParentData = null;
		AdvancedVipParentData = null;
		VipPriceslist = new ArrayList<Price>();
		SuperVipPriceslist = new ArrayList<Price>();
		AdvancedVipPriceslist = new ArrayList<Price>();
		VipImagePath = "";
		SuperVipImagePath = "";
		AdvancedVipImagePath = "";
		FennotroBean_Blance = 0;
		AdNumList = new ArrayList<String>();
		PayPasswordCode = 0;
		MyAccount = new Account();
		MyBankAccountNeedRefresh = false;
		MySchoolPartener = null;
		MySchoolPartener_Money = 0;
		PartenerMoney = 0;
		PartenerStatus = 0;
		butie_blance = 0;
		butie_All_blance = 0;
		fudao_summoney = 0;
		fudao_sum_clearn_money = 0;
		fudao_sum_not_clearn_money = 0;
		Answer_Course_Count = 0;
		Answer_State = "";
		Answer_State_reader = "";
		mAnswerInfo = null;
		mAnswerInfo_reader = null;
		mSubject = new ArrayList<Subject>();
		mSubject_Courses = null;
		tag_Map = new HashMap<String, String[]>();
		mBookSubject = new BookSubject();
		mBookSubject_ver = new BookSubject();
		mBookSubject_lever = new BookSubject();
		BookSubject_List = new ArrayList<BookSubject>();
		BookSubject_Ver_List = new ArrayList<BookSubject>();
		BookSubject_Lever_List = new ArrayList<BookSubject>();
		BookSubject_Map = new HashMap<String, BookSubject>();
		BookSubject_Ver_Map = new HashMap<String, BookSubject>();
		BookSubject_Lever_Map = new HashMap<String, BookSubject>();
		mCourseTagClass = new CourseTagClass();
		ReaderFilter_c = new ArrayList<YazouFilter>();
		ReaderFilter_g = new ArrayList<YazouFilter>();

		isAddFriend = false;
		isChangeClass = false;
		isChildChat = false;
		isParentGroup = false;
		isTeacherGroup = false;
		isStudentManager = false;
		isParentNotify = false;
		isEasyErr = false;
		isupdemo = false;
		isclass_needrefresh = false;
		ishomesp_needrefresh = false;
		ispublic_homework_now = false;
		isHomeWorkSpOneNeedRefresh = false;
		isStudentNeedRefresh = false;
		isTeacherDetailNeedRefresh = false;
		isSmartNeedRefresh = false;
		RunNeedRefresh = false;
		YazouNeedRefresh = false;
		MyPublicNeedRefresh = false;

		// Page managers are not replaced but reset in place, so the public fields keep pointing at
		// the objects PAGE_MANAGERS holds.
		for (PageManager pageManager : PAGE_MANAGERS) {
			pageManager.resetCount();
		}
	}

	/**
	 * Index i is grade level i+1: "一年级" gets id "1" and "高三" gets "12".
	 */
	private static final String[] GRADE_NAMES = { "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三",
			"高一", "高二", "高三" };
	/**
	 * Class numbers run from 1 to this value.
	 */
	private static final int CLASS_COUNT = 20;

	/**
	 * Fills levers with the twelve grades (id = grade level "1" to "12") and bookclass with the
	 * class numbers, and returns the grades keyed by grade level.
	 */
	public static Map<String, Lever> getLeverMap() {
		// LinkedHashMap keeps insertion order, so iterating the result gives grades 1 to 12 in
		// order.
		Map<String, Lever> leverMap = new LinkedHashMap<String, Lever>();
		// Cleared first so a second call refills rather than appends; Reset does not touch levers
		// or bookclass.
		levers.clear();
		for (int i = 0; i < GRADE_NAMES.length; i++) {
			Lever lever = new Lever();
			lever.id = String.valueOf(i + 1);
			lever.name = GRADE_NAMES[i];
			levers.add(lever);
			leverMap.put(lever.id, lever);
		}
		bookclass.clear();
		for (int i = 1; i <= CLASS_COUNT; i++) {
			Lever clazz = new Lever();
			clazz.id = String.valueOf(i);
			// Names run "1班" to "20班", with ids "1" to "20".
			clazz.name = i + "班";
			bookclass.add(clazz);
		}
		// The returned map holds the same Lever objects as levers, so a change made through one is
		// seen in the other.
		return leverMap;
	}
}

/*
 * Defines the action strings the viewer library uses to name its broadcasts: content and PDF
 * download cancellation, best-fit generation progress and errors, plugin events, page deletion,
 * login and shelf requests, and download-service pause, resume, skip and status. Each value is the
 * string returned by Helper.getInstance().getPackageName() followed by a fixed dotted suffix, so
 * senders and receivers in the same app share one set of action names. All values are computed
 * once, when the class is first loaded, so the package name Helper reports at that moment is built
 * into every constant.
 */
package com.android.viewerlib.constant;

import com.android.viewerlib.helper.Helper;

/**
 * The fields are public static but not final, so any code can reassign one at run time. A sender
 * and a receiver stay matched only if both read the same field value when sending and registering.
 */
public class VIEWERBroadcastConstant {
	public static String VIEWER_CANCEL_CONTENT_SCRIPT = Helper.getInstance().getPackageName()
			+ ".cancelContentScript";
	public static String VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT = Helper.getInstance()
			.getPackageName() + ".cancelpdfScript";
	public static String VIEWER_BEST_FIT_GENERATED = Helper.getInstance().getPackageName()
			+ ".bestfitgenerated";
	public static String VIEWER_BEST_FIT_PAUSE = Helper.getInstance().getPackageName()
			+ ".bestfitpause";
	public static String VIEWER_BEST_FIT_RESUME = Helper.getInstance().getPackageName()
			+ ".bestfitresume";
	public static String VIEWER_PDFLIST_SIZE_AVAILABLE = Helper.getInstance()
			.getPackageName() + ".pdflistsizeavailable";
	public static String VIEWER_TOGGLE_BAR = Helper.getInstance().getPackageName()
			+ ".togglebar";
	public static String VIEWER_PDF_DOWNLOADED_ERROR = Helper.getInstance()
			.getPackageName() + ".pdfdownloadederror";
	public static String VIEWER_BEST_FIT_GENERATED_ERROR = Helper.getInstance()
			.getPackageName() + ".pdfgeneratederror";
	public static String VIEWER_BEST_FIT_GENERATED_PLUGIN = Helper.getInstance()
			.getPackageName() + ".bestfitgenerated.plugin";
	public static String VIEWER_PLUGIN_DOWNLOADED = Helper.getInstance().getPackageName()
			+ ".plugin.downloaded";
	public static String VIEWER_PLUGIN_CLICK = Helper.getInstance().getPackageName()
			+ ".plugin.clicked";
	public static String VIEWER_LIST_NOT_AVAILABLE = Helper.getInstance().getPackageName()
			+ ".listnotavailable";

	public static String VIEWER_BEST_FIT_BITMAP_ERROR = Helper.getInstance().getPackageName()
			+ ".bitmaperror";
	public static String VIEWER_SINGLE_PAGES_DELETED  = Helper.getInstance().getPackageName()
			+ ".singlepagedeleted";
	public static String VIEWER_ALL_PAGES_DELETED = Helper.getInstance().getPackageName()
			+ ".allpagesdeleted";
	/**
	 * Login, publication and epub requests use the same prefix; for example, a package name of x.y
	 * yields x.y.dologin, x.y.callpublication and x.y.callepub.
	 */
	public static String DO_LOGIN = Helper.getInstance().getPackageName() + ".dologin";

	public static String CALL_PUBLICATION = Helper.getInstance().getPackageName()
			+ ".callpublication";
	public static String CALL_EPUB = Helper.getInstance().getPackageName() + ".callepub";
	public static String VIEWER_CLIP_CREATED = Helper.getInstance().getPackageName()
			+ ".clipcreated";
	public static String VIEWER_PROCESS_SHELF = Helper.getInstance().getPackageName()
			+ ".processShelf";
	public static String VIEWER_ALL_PAGES_AVAILABLE = Helper.getInstance().getPackageName()
			+ ".allpagesavailable";
	public static String VIEWER_DOWNLOAD_SERVICE_COMPLETE = Helper.getInstance()
			.getPackageName() + ".downloadservicecomplete";
	public static String VIEWER_DOWNLOAD_INITITATED = Helper.getInstance().getPackageName()
			+ ".downloadserviceintitated";
	public static String VIEWER_DOWNLOADSERVICE_HAULTED = Helper.getInstance()
			.getPackageName() + ".downloadservicehaulted";
	public static String VIEWER_ACTION_PAUSE = Helper.getInstance().getPackageName()
			+ ".downloadpause";
	public static String VIEWER_ACTION_RESUME = Helper.getInstance().getPackageName()
			+ ".downloadresume";
	public static String VIEWER_ACTION_SKIP = Helper.getInstance().getPackageName()
			+ ".downloadskip";
	public static String VIEWER_NETWORK_SLOW = Helper.getInstance().getPackageName()
			+ ".viewernetworkslow";
	public static String VIEWER_SO_DOWNLOADED = Helper.getInstance().getPackageName()
			+ ".viewerSoDownloaded";
}

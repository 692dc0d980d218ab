/*
 * Turns an Android layout resource id plus an inflated root view into the matching data-binding
 * object, and maps in the other direction from a layout tag string back to its resource id.
 * getDataBinder reads the root view's tag and checks that it equals the exact "layout/<name>_0"
 * string expected for the requested layout. Only then does it construct the binding class for that
 * layout. getLayoutId does the reverse lookup from the same tag strings, so the two methods must
 * list identical names. convertBrIdToString resolves binding field indexes through a one-entry
 * static table, which is the only static data here; nothing is mutated after construction.
 */
package android.databinding;

import android.view.View;

import com.lannovex.androidpk.mivedex.databinding.ActivityAllphotoViewBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityCommentViewBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityForgotBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityNotificationViewBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityNotificationViewFireBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivitySettingBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivitySplashBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityTopnewsViewBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityTopnewsViewHorBinding;
import com.lannovex.androidpk.mivedex.databinding.ActivityVideoViewBinding;
import com.lannovex.androidpk.mivedex.databinding.AirRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.AirRowItemsBinding;
import com.lannovex.androidpk.mivedex.databinding.AllcategoryRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.AllphotoRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.CityRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.FragmentMyCityBinding;
import com.lannovex.androidpk.mivedex.databinding.HomeFragmentBinding;
import com.lannovex.androidpk.mivedex.databinding.HomeTvFragmentBinding;
import com.lannovex.androidpk.mivedex.databinding.ListEmptyBinding;
import com.lannovex.androidpk.mivedex.databinding.MenuRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.MinVideoViewBinding;
import com.lannovex.androidpk.mivedex.databinding.MystoriesRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowTitleBinding;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowVideoItemBinding;
import com.lannovex.androidpk.mivedex.databinding.RadioItemViewBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsbinnerRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesDfpRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesMultiImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesTitleRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesVideoDukrsItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesVideoRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TvVideoImageRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TvVideoPlayRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TvVideostoriesRowItemBinding;

/**
 * Holds no instance fields, so one instance can answer any number of lookups from any caller in
 * any order. Every answer depends only on the arguments and on constants.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Has nothing to initialise, because every lookup below works from resource constants and string
   * literals.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * The layout cases are split across several consecutive switch statements, and each matching
   * case either returns or throws. So at most one binding constructor runs per call, and the
   * grouping does not affect the result. A layoutId that matches no case in any group falls
   * through every switch and reaches the null return at the end.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  com.mivedex.R.layout.activity_notification_view:{
        // The tag is read from the root view passed in, not from a child view. A view inflated
        // without data-binding markup has a null tag and stops here with a RuntimeException,
        // before any binding is built.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag of any type is safe to compare. A
        // non-String tag, such as an Integer, simply fails the test and is reported through its
        // toString in the message. For example, a view tagged "layout/activity_splash_0" passed
        // with the activity_notification_view id fails here and throws IllegalArgumentException
        // instead of building the wrong binding.
        if(!"layout/activity_notification_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_notification_view is invalid. Received: " + tag);
        }
        // Reached only after both checks pass, so the binding constructor always receives a view
        // whose tag names this exact layout.
        return new ActivityNotificationViewBinding(bindingComponent, view);
      }
      // Uses the same two-step check with its own literal. The tag
      // "layout/activity_notification_view_0" does not equal
      // "layout/activity_notification_view_fire_0", so the two similar names cannot be confused:
      // each needs its full suffix.
      case  com.mivedex.R.layout.activity_notification_view_fire:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_notification_view_fire_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_notification_view_fire is invalid. Received: " + tag);
        }
        return new ActivityNotificationViewFireBinding(bindingComponent, view);
      }
    }
    // Any layoutId not matched by the first group arrives here unchanged. This group applies the
    // same null-then-equals test to the splash, top-news and video layouts.
    switch(layoutId) {
      case  com.mivedex.R.layout.activity_splash:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_splash_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        return new ActivitySplashBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.activity_topnews_view:{
        // A missing tag and a wrong tag raise different exception types, RuntimeException and
        // IllegalArgumentException, so a caller can tell an untagged view from a mismatched one.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_topnews_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_topnews_view is invalid. Received: " + tag);
        }
        return new ActivityTopnewsViewBinding(bindingComponent, view);
      }
      // The horizontal variant has its own literal ending "_hor_0". A view tagged
      // "layout/activity_topnews_view_0" sent with this id is rejected even though the names share
      // a prefix.
      case  com.mivedex.R.layout.activity_topnews_view_hor:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_topnews_view_hor_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_topnews_view_hor is invalid. Received: " + tag);
        }
        return new ActivityTopnewsViewHorBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.activity_video_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_video_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_video_view is invalid. Received: " + tag);
        }
        return new ActivityVideoViewBinding(bindingComponent, view);
      }
    }
    // This group covers air_row_item and air_row_items, two names that differ only by a trailing
    // "s". Exact string equality keeps them apart, so a view of one passed with the other's id
    // throws rather than binding.
    switch(layoutId) {
      case  com.mivedex.R.layout.air_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/air_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for air_row_item is invalid. Received: " + tag);
        }
        return new AirRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.air_row_items:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/air_row_items_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for air_row_items is invalid. Received: " + tag);
        }
        return new AirRowItemsBinding(bindingComponent, view);
      }
    }
    // This group covers the category and photo row layouts. A row view reused with a different
    // layout id is caught by the tag test before any binding object exists.
    switch(layoutId) {
      case  com.mivedex.R.layout.allcategory_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/allcategory_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for allcategory_row_item is invalid. Received: " + tag);
        }
        return new AllcategoryRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.allphoto_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/allphoto_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for allphoto_row_item is invalid. Received: " + tag);
        }
        return new AllphotoRowItemBinding(bindingComponent, view);
      }
    }
    // This group covers the notification hub title, item and video rows. Their tags differ after
    // "notificationhub_row_", so the three constructors can never receive each other's views.
    switch(layoutId) {
      case  com.mivedex.R.layout.notificationhub_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/notificationhub_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for notificationhub_row_item is invalid. Received: " + tag);
        }
        return new NotificationhubRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.notificationhub_row_title:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/notificationhub_row_title_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for notificationhub_row_title is invalid. Received: " + tag);
        }
        return new NotificationhubRowTitleBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.notificationhub_row_video_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/notificationhub_row_video_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for notificationhub_row_video_item is invalid. Received: " + tag);
        }
        return new NotificationhubRowVideoItemBinding(bindingComponent, view);
      }
    }
    // This is the largest group, covering the story and TV row layouts. The check is identical in
    // every case: null tag gives RuntimeException, any other mismatch gives
    // IllegalArgumentException.
    switch(layoutId) {
      case  com.mivedex.R.layout.topstories_ads_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_ads_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_ads_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesAdsRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_adsbinner_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_adsbinner_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_adsbinner_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesAdsbinnerRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_dfp_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_dfp_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_dfp_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesDfpRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_image_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_image_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_image_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesImageRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_multi_image_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_multi_image_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_multi_image_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesMultiImageRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_title_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_title_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_title_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesTitleRowItemBinding(bindingComponent, view);
      }
      // The layout name is used as it stands. Its tag "layout/topstories_video_dukrs_item_0" must
      // appear spelled the same way in getLayoutId, or a tag-to-id-to-binding round trip for this
      // row would fail.
      case  com.mivedex.R.layout.topstories_video_dukrs_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_video_dukrs_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_video_dukrs_item is invalid. Received: " + tag);
        }
        return new TopstoriesVideoDukrsItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.topstories_video_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/topstories_video_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for topstories_video_row_item is invalid. Received: " + tag);
        }
        return new TopstoriesVideoRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.tv_video_image_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/tv_video_image_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tv_video_image_row_item is invalid. Received: " + tag);
        }
        return new TvVideoImageRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.tv_video_play_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/tv_video_play_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tv_video_play_row_item is invalid. Received: " + tag);
        }
        return new TvVideoPlayRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.tv_videostories_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/tv_videostories_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tv_videostories_row_item is invalid. Received: " + tag);
        }
        return new TvVideostoriesRowItemBinding(bindingComponent, view);
      }
    }
    // This is the last group, holding the remaining screen, fragment and row layouts. If layoutId
    // misses here too, no switch has matched and control reaches the null return.
    switch(layoutId) {
      case  com.mivedex.R.layout.activity_allphoto_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_allphoto_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_allphoto_view is invalid. Received: " + tag);
        }
        return new ActivityAllphotoViewBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.activity_comment_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_comment_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_comment_view is invalid. Received: " + tag);
        }
        return new ActivityCommentViewBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.activity_forgot:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_forgot_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_forgot is invalid. Received: " + tag);
        }
        return new ActivityForgotBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.activity_setting:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        return new ActivitySettingBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.city_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/city_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for city_row_item is invalid. Received: " + tag);
        }
        return new CityRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.fragment_my_city:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_my_city_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_my_city is invalid. Received: " + tag);
        }
        return new FragmentMyCityBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.home_fragment:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/home_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        return new HomeFragmentBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.home_tv_fragment:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/home_tv_fragment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for home_tv_fragment is invalid. Received: " + tag);
        }
        return new HomeTvFragmentBinding(bindingComponent, view);
      }
      // Has the same tag rule as every other layout. A list_empty view inflated without binding
      // markup throws here instead of yielding an empty binding.
      case  com.mivedex.R.layout.list_empty:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/list_empty_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_empty is invalid. Received: " + tag);
        }
        return new ListEmptyBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.menu_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/menu_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for menu_row_item is invalid. Received: " + tag);
        }
        return new MenuRowItemBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.min_video_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/min_video_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for min_video_view is invalid. Received: " + tag);
        }
        return new MinVideoViewBinding(bindingComponent, view);
      }
      case  com.mivedex.R.layout.mystories_row_item:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/mystories_row_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mystories_row_item is invalid. Received: " + tag);
        }
        return new MystoriesRowItemBinding(bindingComponent, view);
      }
      // This is the final case before the fall-through. A view tagged "layout/radio_item_view_0"
      // with this id builds a RadioItemViewBinding, and any other tag throws.
      case  com.mivedex.R.layout.radio_item_view:{
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/radio_item_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for radio_item_view is invalid. Received: " + tag);
        }
        return new RadioItemViewBinding(bindingComponent, view);
      }
    }
    // Null here means only that the layout id is not handled; a bad tag never reaches this line
    // because it throws earlier. Callers must therefore check for null separately from catching
    // the exceptions above.
    return null;
  }

  /**
   * Returns null for every input, including an empty or null array, so no layout in this mapper
   * can be bound from several root views at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. It returns the resource id for a known tag and 0 both
   * for null and for any unknown string. Android never assigns 0 as a resource id, so 0 cannot be
   * confused with a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A Java switch on a null String throws NullPointerException, so without this guard a view
    // with no tag would crash the lookup instead of yielding 0.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so the case order has no effect and
    // matching is exact and case-sensitive. For example, "layout/list_empty_0" gives list_empty,
    // while "layout/list_empty_1" or "Layout/list_empty_0" falls to default and returns 0.
    switch(tag) {
      case "layout/tv_video_play_row_item_0":
        return com.mivedex.R.layout.tv_video_play_row_item;
      case "layout/notificationhub_row_item_0":
        return com.mivedex.R.layout.notificationhub_row_item;
      case "layout/activity_setting_0":
        return com.mivedex.R.layout.activity_setting;
      case "layout/activity_notification_view_0":
        return com.mivedex.R.layout.activity_notification_view;
      case "layout/notificationhub_row_video_item_0":
        return com.mivedex.R.layout.notificationhub_row_video_item;
      case "layout/list_empty_0":
        return com.mivedex.R.layout.list_empty;
      case "layout/tv_video_image_row_item_0":
        return com.mivedex.R.layout.tv_video_image_row_item;
      case "layout/activity_video_view_0":
        return com.mivedex.R.layout.activity_video_view;
      case "layout/home_tv_fragment_0":
        return com.mivedex.R.layout.home_tv_fragment;
      case "layout/air_row_item_0":
        return com.mivedex.R.layout.air_row_item;
      case "layout/activity_topnews_view_0":
        return com.mivedex.R.layout.activity_topnews_view;
      case "layout/activity_forgot_0":
        return com.mivedex.R.layout.activity_forgot;
      case "layout/air_row_items_0":
        return com.mivedex.R.layout.air_row_items;
      case "layout/topstories_title_row_item_0":
        return com.mivedex.R.layout.topstories_title_row_item;
      case "layout/radio_item_view_0":
        return com.mivedex.R.layout.radio_item_view;
      case "layout/topstories_row_item_0":
        return com.mivedex.R.layout.topstories_row_item;
      case "layout/topstories_video_dukrs_item_0":
        return com.mivedex.R.layout.topstories_video_dukrs_item;
      case "layout/min_video_view_0":
        return com.mivedex.R.layout.min_video_view;
      case "layout/home_fragment_0":
        return com.mivedex.R.layout.home_fragment;
      case "layout/activity_allphoto_view_0":
        return com.mivedex.R.layout.activity_allphoto_view;
      case "layout/city_row_item_0":
        return com.mivedex.R.layout.city_row_item;
      case "layout/topstories_multi_image_row_item_0":
        return com.mivedex.R.layout.topstories_multi_image_row_item;
      case "layout/topstories_ads_row_item_0":
        return com.mivedex.R.layout.topstories_ads_row_item;
      case "layout/notificationhub_row_title_0":
        return com.mivedex.R.layout.notificationhub_row_title;
      case "layout/topstories_image_row_item_0":
        return com.mivedex.R.layout.topstories_image_row_item;
      case "layout/fragment_my_city_0":
        return com.mivedex.R.layout.fragment_my_city;
      case "layout/allphoto_row_item_0":
        return com.mivedex.R.layout.allphoto_row_item;
      case "layout/allcategory_row_item_0":
        return com.mivedex.R.layout.allcategory_row_item;
      case "layout/activity_notification_view_fire_0":
        return com.mivedex.R.layout.activity_notification_view_fire;
      case "layout/menu_row_item_0":
        return com.mivedex.R.layout.menu_row_item;
      case "layout/topstories_video_row_item_0":
        return com.mivedex.R.layout.topstories_video_row_item;
      case "layout/activity_splash_0":
        return com.mivedex.R.layout.activity_splash;
      case "layout/topstories_adsbinner_row_item_0":
        return com.mivedex.R.layout.topstories_adsbinner_row_item;
      case "layout/tv_videostories_row_item_0":
        return com.mivedex.R.layout.tv_videostories_row_item;
      case "layout/activity_topnews_view_hor_0":
        return com.mivedex.R.layout.activity_topnews_view_hor;
      case "layout/activity_comment_view_0":
        return com.mivedex.R.layout.activity_comment_view;
      case "layout/mystories_row_item_0":
        return com.mivedex.R.layout.mystories_row_item;
      case "layout/topstories_dfp_row_item_0":
        return com.mivedex.R.layout.topstories_dfp_row_item;
      // Unknown tags leave the switch here and share the 0 result with the null case above.
      default:
        break;
    }
    return 0;
  }

  /**
   * Bounds-checks the index before reading the table, so out-of-range ids yield null instead of
   * ArrayIndexOutOfBoundsException. With one entry, only id 0 resolves, to "_all". Id 1 fails 1 >=
   * 1 and returns null, as does any negative id.
   */
  @Override
  public String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * As a static nested holder, it is initialised by the JVM on the first access to sKeys, which
   * happens in convertBrIdToString. The table is therefore built only once some code converts a
   * binding id.
   */
  private static class InnerBrLookup {
    /**
     * The array length sets the valid id range checked above, so adding an entry here widens the
     * range by one automatically.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}

/*
 * Gives the design system's resource ids a second home. Each nested class copies a subset of one R
 * resource type field for field, under the same names, so callers can write
 * AppResources.string.core_dialog_cancel instead of R.string.core_dialog_cancel. Only ids listed
 * here are reachable this way; a resource added to R appears here only once it gets its own line
 * in the matching nested class. No code runs beyond the field initialisers, and the outer class
 * and every nested class have a private empty constructor, so none is ever instantiated.
 */
package de.mineto.app.style;

/**
 * Named resource ids of the design system, grouped like the generated R class. Each field reads
 * its value from R, so the ids always match the packaged resources. ViewIds holds the view ids.
 */
public final class AppResources {

    /**
     * Private and empty, so AppResources cannot be instantiated; its nested classes are reached
     * statically, e.g. AppResources.color.colorSecondary.
     */
    private AppResources() {
    }

    /**
     * Stands in for R.id under a different class name. Each constant copies the R.id entry of the
     * same name, so findViewById(AppResources.ViewIds.titleTextView) finds the same view as
     * R.id.titleTextView.
     */
    public static final class ViewIds {
        /**
         * Ids for the action list item: two dividers, a chevron, and progress and text views. The
         * image and text list item ids below follow the same naming under their own prefixes.
         */
        public static final int actionListItemBottomDividerView = R.id.actionListItemBottomDividerView;
        public static final int actionListItemChevronView = R.id.actionListItemChevronView;
        public static final int actionListItemTopDividerView = R.id.actionListItemTopDividerView;
        public static final int actionProgressTextView = R.id.actionProgressTextView;
        public static final int actionTextView = R.id.actionTextView;
        public static final int autoCompleteTextView = R.id.autoCompleteTextView;
        public static final int bodyViewContainer = R.id.bodyViewContainer;
        public static final int composeView = R.id.composeView;
        public static final int contentContainer = R.id.contentContainer;
        public static final int dotsListView = R.id.dotsListView;
        public static final int emptyRecipesActionView = R.id.emptyRecipesActionView;
        /**
         * Error-view ids: a retry button, a progress view for it and a subtitle. The loading and
         * network error ids further down are separate ids, not shared with these.
         */
        public static final int errorRetryButton = R.id.errorRetryButton;
        public static final int errorRetryProgress = R.id.errorRetryProgress;
        public static final int errorSubtitle = R.id.errorSubtitle;
        public static final int expandButton = R.id.expandButton;
        public static final int floatingButtonContainer = R.id.floatingButtonContainer;
        public static final int headerView = R.id.headerView;
        public static final int headerViewContainer = R.id.headerViewContainer;
        /**
         * Image list item ids: top and bottom dividers, a chevron, the image view, and one
         * progress id each for the image, title and subtitle.
         */
        public static final int imageListItemBottomDividerView = R.id.imageListItemBottomDividerView;
        public static final int imageListItemChevronView = R.id.imageListItemChevronView;
        public static final int imageListItemImageProgressView = R.id.imageListItemImageProgressView;
        public static final int imageListItemImageView = R.id.imageListItemImageView;
        public static final int imageListItemSubtitleProgressTextView = R.id.imageListItemSubtitleProgressTextView;
        public static final int imageListItemTitleProgressTextView = R.id.imageListItemTitleProgressTextView;
        public static final int imageListItemTopDividerView = R.id.imageListItemTopDividerView;
        /**
         * inputLayout and autoCompleteTextView sit in the same flat id space as all the other ids.
         * R.id has one namespace across layouts, so every layout that declares an id with this
         * name uses this single value.
         */
        public static final int inputLayout = R.id.inputLayout;
        public static final int lineItemContentHolder = R.id.lineItemContentHolder;
        public static final int listItemActionSubtitleTextView = R.id.listItemActionSubtitleTextView;
        public static final int listItemActionTitleTextView = R.id.listItemActionTitleTextView;
        public static final int listItemImageSubtitleTextView = R.id.listItemImageSubtitleTextView;
        public static final int listItemImageTitleTextView = R.id.listItemImageTitleTextView;
        public static final int listItemTextSubtitleTextView = R.id.listItemTextSubtitleTextView;
        public static final int listItemTextTitleTextView = R.id.listItemTextTitleTextView;
        public static final int loadingCountTextView = R.id.loadingCountTextView;
        public static final int loadingErrorTitle = R.id.loadingErrorTitle;
        public static final int loadingTitleTextView = R.id.loadingTitleTextView;
        public static final int mainImage = R.id.mainImage;
        public static final int mainImageProgressView = R.id.mainImageProgressView;
        public static final int networkErrorSubtitle = R.id.networkErrorSubtitle;
        public static final int networkErrorTitle = R.id.networkErrorTitle;
        /**
         * Five separate ids named for the grades A to E. Each is its own R.id entry, so code must
         * not assume their int values are consecutive.
         */
        public static final int nutriScoreA = R.id.nutriScoreA;
        public static final int nutriScoreB = R.id.nutriScoreB;
        public static final int nutriScoreC = R.id.nutriScoreC;
        public static final int nutriScoreD = R.id.nutriScoreD;
        public static final int nutriScoreE = R.id.nutriScoreE;
        public static final int progressBar = R.id.progressBar;
        public static final int progressContainer = R.id.progressContainer;
        public static final int progressIcon = R.id.progressIcon;
        public static final int selectedDotView = R.id.selectedDotView;
        public static final int subtitleProgressTextView = R.id.subtitleProgressTextView;
        public static final int subtitleTextView = R.id.subtitleTextView;
        public static final int subtitleView = R.id.subtitleView;
        public static final int textListItemBottomDividerView = R.id.textListItemBottomDividerView;
        public static final int textListItemTopDividerView = R.id.textListItemTopDividerView;
        public static final int titleProgressTextView = R.id.titleProgressTextView;
        /**
         * titleTextView, titleView and subtitleTextView are generic names. Any layout reusing them
         * gets the same id value, so a lookup finds whichever matching view comes first under the
         * root it searches.
         */
        public static final int titleTextView = R.id.titleTextView;
        public static final int titleView = R.id.titleView;

        /**
         * Private constructor, as in every nested holder here, so ViewIds has no instances and
         * only its static fields are reachable.
         */
        private ViewIds() {
        }
    }

    /**
     * The lower-case names color, dimen, drawable, layout, string, style and styleable match R's
     * nested classes, so moving a reference from R.color to AppResources.color changes only the
     * outer name.
     */
    public static final class color {
        /**
         * These are colour resource ids, not colour values; resolve one with
         * ContextCompat.getColor or Resources.getColor before drawing with it.
         */
        public static final int colorBackground = R.color.colorBackground;
        public static final int colorSecondary = R.color.colorSecondary;
        public static final int colorSkeletonLight = R.color.colorSkeletonLight;
        public static final int colorToolbarIconDark = R.color.colorToolbarIconDark;
        public static final int colorToolbarIconLight = R.color.colorToolbarIconLight;

        private color() {
        }
    }

    /**
     * Dimension resource ids. Resources.getDimensionPixelSize or getDimension converts the
     * referenced value for the current display density.
     */
    public static final class dimen {
        public static final int elevation_md_2 = R.dimen.elevation_md_2;
        public static final int elevation_none = R.dimen.elevation_none;
        public static final int spacing_md_2 = R.dimen.spacing_md_2;
        public static final int spacing_sm_1 = R.dimen.spacing_sm_1;
        public static final int tablet_dialog_width = R.dimen.tablet_dialog_width;

        private dimen() {
        }
    }

    /**
     * Drawable resource ids, e.g. to pass to ContextCompat.getDrawable or to a setter that accepts
     * a resource id.
     */
    public static final class drawable {
        /**
         * Two badge backgrounds, a plain one and a green variant, kept as distinct ids.
         */
        public static final int bg_badge_action_view = R.drawable.bg_badge_action_view;
        public static final int bg_badge_action_view_green = R.drawable.bg_badge_action_view_green;
        public static final int ic_arrow_back = R.drawable.ic_arrow_back;
        public static final int ic_arrow_back_circle = R.drawable.ic_arrow_back_circle;
        public static final int ic_dot_indicator_unselected = R.drawable.ic_dot_indicator_unselected;
        public static final int ic_pencil = R.drawable.ic_pencil;
        public static final int ic_pencil_circle_sw = R.drawable.ic_pencil_circle_sw;
        public static final int ic_plus = R.drawable.ic_plus;

        private drawable() {
        }
    }

    /**
     * Layout resource ids for the component views, to pass to LayoutInflater.inflate. The id only
     * names the XML, and each inflate call builds a new view tree.
     */
    public static final class layout {
        public static final int component_collapsible_image_header_view = R.layout.component_collapsible_image_header_view;
        public static final int component_dot_indicator_view = R.layout.component_dot_indicator_view;
        public static final int component_dot_progress_bar = R.layout.component_dot_progress_bar;
        public static final int component_empty_view = R.layout.component_empty_view;
        public static final int component_expandable_item_header_view = R.layout.component_expandable_item_header_view;
        public static final int component_expandable_item_view = R.layout.component_expandable_item_view;
        public static final int component_formfield_dropdown_button_default = R.layout.component_formfield_dropdown_button_default;
        public static final int component_list_footer = R.layout.component_list_footer;
        public static final int component_list_item_action = R.layout.component_list_item_action;
        public static final int component_list_item_headline_text = R.layout.component_list_item_headline_text;
        public static final int component_list_item_image = R.layout.component_list_item_image;
        public static final int component_list_item_image_and_text = R.layout.component_list_item_image_and_text;
        public static final int component_list_item_info = R.layout.component_list_item_info;
        public static final int component_list_item_text = R.layout.component_list_item_text;
        public static final int component_loading_error_view = R.layout.component_loading_error_view;
        public static final int component_loading_state_view = R.layout.component_loading_state_view;
        public static final int component_loyalty_floating_button = R.layout.component_loyalty_floating_button;
        public static final int component_loyalty_status_tile_progress_view = R.layout.component_loyalty_status_tile_progress_view;
        public static final int component_network_error_view = R.layout.component_network_error_view;
        public static final int component_nutri_score_badge_view = R.layout.component_nutri_score_badge_view;

        private layout() {
        }
    }

    /**
     * String resource ids. getString resolves each one to its text for the current configuration,
     * so the same id can yield different text per locale.
     */
    public static final class string {
        public static final int app_not_available_negative_button_text = R.string.app_not_available_negative_button_text;
        public static final int app_not_available_title = R.string.app_not_available_title;
        public static final int core_dialog_cancel = R.string.core_dialog_cancel;
        public static final int leaving_app_dialog_description = R.string.leaving_app_dialog_description;
        public static final int leaving_app_dialog_positive_button_text = R.string.leaving_app_dialog_positive_button_text;
        public static final int leaving_app_dialog_title = R.string.leaving_app_dialog_title;
        public static final int navigation_app_not_available_description = R.string.navigation_app_not_available_description;

        private string() {
        }
    }

    /**
     * Style resource ids, for example to use as the theme argument of DialogFragment.setStyle or
     * when building a dialog.
     */
    public static final class style {
        public static final int App_Design_DialogFragment = R.style.App_Design_DialogFragment;
        public static final int App_Design_InfoDialogFragment = R.style.App_Design_InfoDialogFragment;
        public static final int App_Widget_BottomSheetDialog_TopCornersRadius_L2 = R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2;

        private style() {
        }
    }

    /**
     * Styleable entries come in two kinds: an int[] listing one declare-styleable's attributes,
     * passed to obtainStyledAttributes, and int indices into the TypedArray that call returns.
     */
    public static final class styleable {
        /**
         * The attribute array for CollapsibleImageHeaderAppBar. The eight index constants after it
         * are valid only against a TypedArray obtained with this array.
         */
        public static final int[] CollapsibleImageHeaderAppBar = R.styleable.CollapsibleImageHeaderAppBar;
        /**
         * Index names follow R's Styleable_attribute pattern: the text before the first underscore
         * names the array an index belongs to.
         */
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_tint = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_tint;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_title = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_title;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_tint = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_tint;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_title = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_title;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_tint = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_tint;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_title = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_title;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_tint = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_tint;
        public static final int CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_title = R.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_title;
        /**
         * The SkeletonProgressView array and its three indices, columns, layout and rows. These
         * indices point into this array's TypedArray, not CollapsibleImageHeaderAppBar's, even
         * where the int values coincide.
         */
        public static final int[] SkeletonProgressView = R.styleable.SkeletonProgressView;
        public static final int SkeletonProgressView_skeletonProgressColumns = R.styleable.SkeletonProgressView_skeletonProgressColumns;
        public static final int SkeletonProgressView_skeletonProgressLayout = R.styleable.SkeletonProgressView_skeletonProgressLayout;
        public static final int SkeletonProgressView_skeletonProgressRows = R.styleable.SkeletonProgressView_skeletonProgressRows;

        /**
         * Private constructor; styleable is only a namespace for its static fields.
         */
        private styleable() {
        }
    }
}

/*
 * Builds a horizontal bar from an inflated layout that holds a logo view, a home view, a title and
 * a container of action items. It reads its options, drawables and title from styled attributes.
 * The option bitmask decides what is shown: refresh shows or hides each part and either binds a
 * fresh home item into the home view or unbinds it, and setOptions reruns refresh. Each action
 * item gets its own view in the actions container, preceded by a divider when a divider drawable
 * is set. Removal and notifyChanged both rely on this fixed mapping from item position to child
 * position.
 */
package com.cyvalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.widget.item.ActionBarItem;

import java.util.ArrayList;

public class ActionBar extends LinearLayout {

	@SuppressWarnings("unused")
	private static final String TAG = "ActionBar";
	
	/**
	 * The options are distinct bits and can be combined with |; refresh tests each bit on its own.
	 */
	public static final int OPTION_SHOW_LOGO = 0x01;
	public static final int OPTION_SHOW_HOME = 0x02;
	public static final int OPTION_SHOW_TITLE = 0x04;
	
	/**
	 * With the defaults, home and title are shown and the logo is hidden (0x02 | 0x04 = 0x06).
	 */
	private static final int DEFAULT_OPTIONS = OPTION_SHOW_HOME | OPTION_SHOW_TITLE;
	
	private static final int DEFAULT_MAX_ACTION_ITEMS = 3;

	public interface OnActionBarClickListener {
		
		/**
		 * Called when an action bar item has been clicked.
		 * 
		 * @param actionBarItem the clicked item
		 */
		public boolean onActionBarItemClicked(ActionBarItem actionBarItem);
	};
	
	private int mOptions;
	private View mLogoView;
	private View mHomeView;
	private TextView mTitleView;
	private LinearLayout mActionsView;
	
	private int mMaxActionItems;
	private ArrayList<ActionBarItem> mItems = new ArrayList<ActionBarItem>();
	
	private OnActionBarClickListener mClickListener;
	
	private Drawable mLogoDrawable;
	private Drawable mHomeDrawable;
	private Drawable mDividerDrawable;
	
	/**
	 * Shared by the home view and every action item view, it casts the clicked view's tag to an
	 * ActionBarItem; addHomeItem sets that tag on the home view.
	 */
	private View.OnClickListener mInternalClickHandler = new View.OnClickListener() {
		public void onClick(View v) {
			ActionBarItem item = (ActionBarItem) v.getTag();
			item.invoke();
		}
	};

	public ActionBar(Context context, AttributeSet attrs) {
		// Falls back to the theme's actionBarStyle attribute, so a theme can style every bar at
		// once.
		this(context, attrs, R.attr.actionBarStyle);
	}

	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		// Because attachToRoot is true, the logo, home, title and actions views become direct
		// children of this layout, which the indexOfChild lookups in addHomeItem and
		// removeHomeItem depend on.
		LayoutInflater.from(context).inflate(R.layout.action_bar, this, true);

		mLogoView = findViewById(R.id.ab_logo);
		mHomeView = findViewById(R.id.ab_home);
		mTitleView = (TextView) findViewById(R.id.ab_title);
		mActionsView = (LinearLayout) findViewById(R.id.ab_actions);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActionBar, defStyle, 0);

		// If the layout sets no options attribute, DEFAULT_OPTIONS applies.
		mOptions = ta.getInteger(R.styleable.ActionBar_options, DEFAULT_OPTIONS);
		mMaxActionItems = ta.getInt(R.styleable.ActionBar_maxActionItems, DEFAULT_MAX_ACTION_ITEMS);
		
		mLogoDrawable = ta.getDrawable(R.styleable.ActionBar_logo);
		mHomeDrawable = ta.getDrawable(R.styleable.ActionBar_home);
		mDividerDrawable = ta.getDrawable(R.styleable.ActionBar_divider);
		
		CharSequence title = ta.getString(R.styleable.ActionBar_title);
		if (title != null) {
			setTitle(title);
		}
		
		// Every attribute has been read by this point; the TypedArray must not be used after
		// recycle.
		ta.recycle();

		// Runs only after all views and drawables are in place, because refresh uses them.
		refresh();
	}
	
	public void refresh() {
		// For example, options 0x05 shows the logo and the title and hides home.
		boolean logo = (mOptions & OPTION_SHOW_LOGO) == OPTION_SHOW_LOGO;
		boolean home = (mOptions & OPTION_SHOW_HOME) == OPTION_SHOW_HOME;
		boolean title = (mOptions & OPTION_SHOW_TITLE) == OPTION_SHOW_TITLE;

		mLogoView.setVisibility(logo ? VISIBLE : GONE);
		mHomeView.setVisibility(home ? VISIBLE : GONE);
		// A hidden title is INVISIBLE rather than GONE, so it still takes up its space in the row.
		mTitleView.setVisibility(title ? VISIBLE : INVISIBLE);

		if (logo) {
			// The logo drawable becomes the background of the icon child inside the logo view.
			View v = mLogoView.findViewById(R.id.ab_item_icon);
			v.setBackgroundDrawable(mLogoDrawable);
		}

		if (home) {
			// Each refresh with home enabled creates and binds a new home item.
			addHomeItem();
		} else {
			removeHomeItem();
		}
	}

	/**
	 * Sets the display options
	 * 
	 * @param options
	 *            A bitmask of display options
	 */
	public void setOptions(int options) {
		mOptions = options;

		refresh();
	}

	public int getOptions() {
		return mOptions;
	}

	
	/**
	 * Hide action bar's view
	 */
	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * Show action bar's view
	 */
	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * Register a callback to be invoked when an item in the Action Bar has been
	 * clicked.
	 * 
	 * @param listener
	 *            The callback that will be invoked.
	 */
	public void setOnActionBarClickListener(OnActionBarClickListener listener) {
		mClickListener = listener;
	}
	
	public OnActionBarClickListener getOnActionBarClickListener() {
		return mClickListener;
	}

	/**
	 * Create a divider between action items
	 */
	private ImageView createDivider() {
		// Returns null when no divider drawable is configured, and every caller checks for that.
		ImageView v = null;

		if (mDividerDrawable != null) {
			v = new ImageView(getContext());
			// The divider is a fixed 2 pixels wide and fills the bar's height.
			v.setLayoutParams(new LinearLayout.LayoutParams(2, LayoutParams.FILL_PARENT));
			v.setBackgroundDrawable(mDividerDrawable);
		}

		return v;
	}

	private void addHomeItem() {
		ActionBarItem actionBarHomeItem = new ActionBarItem(getContext());
		actionBarHomeItem.setIcon(mHomeDrawable);
		actionBarHomeItem.setActionBar(this);
		
		ImageView divider = createDivider();
		int index = indexOfChild(mHomeView);
		// A refresh that keeps the home option finds the divider already there.
		if (divider != null && getChildAt(index + 1) == mTitleView) {
			addView(divider, index + 1);
		}
		
		// Binds the item into the existing home view instead of creating a new view.
		actionBarHomeItem.bindView(getContext(), mHomeView);
		
		mHomeView.setTag(actionBarHomeItem);
		mHomeView.setOnClickListener(mInternalClickHandler);
	}
	
	/**
	 * Removes the child just after the home view when it is the divider added by addHomeItem,
	 * not the title.
	 */
	private void removeHomeItem() {
		mHomeView.setTag(null);
		
		// delete divider
		int index = indexOfChild(mHomeView);
		if (mDividerDrawable != null && getChildAt(index + 1) != mTitleView) {
			removeViewAt(index + 1);
		}
	}
	
	/**
	 * Append a new action to the list of items
	 */
	public void addItem(ActionBarItem item) {
		// The item is linked to this bar before its view is created and bound.
		item.setActionBar(this);
		
		mItems.add(item);
		
		Context context = getContext();
		View v = item.newView(context, mActionsView);
		item.bindView(context, v);

		// The divider is added before the item's view, so with dividers the container reads
		// divider, item, divider, item…, and the item at list position p is child 2p+1.
		ImageView divider = createDivider();
		if (divider != null) {
			mActionsView.addView(divider);
		}

		v.setOnClickListener(mInternalClickHandler);
		mActionsView.addView(v);
	}
	
	public ActionBarItem getItem(int position) {
		return mItems.get(position);
	}
	
	public int getItemPosition(ActionBarItem item) {
		return mItems.indexOf(item);
	}
	
	private int getItemViewPosition(ActionBarItem item) {
		// For example, with dividers the item at position 2 is child 5; without them, the child
		// index equals the list position.
		int pos = getItemPosition(item);
		
		if (mDividerDrawable != null) {
			pos = (pos * 2) + 1;
		}
		
		return pos;
	}

	public void removeItem(ActionBarItem item) {
		int pos = getItemPosition(item);
		
		// Uses the same mapping as getItemViewPosition, then steps back one child so the divider
		// before the item goes too. For example, item 1 with dividers gives 3, then 2, and
		// children 2 and 3 are removed.
		if (mDividerDrawable != null) {
			pos = (pos * 2) + 1;
		}
		
		int remove = 1;
		if (mDividerDrawable != null) {
			pos--;
			remove++;
			
		}
		mActionsView.removeViews(pos, remove);
		
		// The list entry is removed last, so getItemPosition can still find the item when
		// computing the child index above.
		mItems.remove(item);
	}
	
    /**
     * Remove all action items
     */
	public void removeAllItems() {
		// Removes dividers along with item views, so the container and mItems are both empty
		// afterwards.
		mActionsView.removeAllViews();
		
		mItems.clear();
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public void setTitle(int id) {
		mTitleView.setText(id);
	}
	
	public void notifyChanged(ActionBarItem item) {
		// Rebinds the item's existing view, which it finds through the position-to-child mapping.
		int viewPos = getItemViewPosition(item);
		item.bindView(getContext(), mActionsView.getChildAt(viewPos));
	}

}

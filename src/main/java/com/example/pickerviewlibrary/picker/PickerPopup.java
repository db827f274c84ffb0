/*
 * Shows a bottom popup for picking a path through up to four levels of items, with one radio tab
 * per level and a list of the current level's choices. After construction, the chained setters
 * adjust look and sizes. init() must then run before show(): it applies window size, background
 * and animation, and builds the list adapter from the data source's level-1 items. Tapping a tab
 * reloads the list for that level, using the previous tab's text as the parent key. Tapping an
 * item stores it in the data source and writes it to the tab; on levels 1 to 3 NextLevelLoader
 * then opens the next level or reports the path, while level 4 reports straight to the listener.
 */
package com.example.pickerviewlibrary.picker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.pickerviewlibrary.R;
import com.example.pickerviewlibrary.picker.adapter.PickerAdapter;

import com.example.pickerviewlibrary.data.PickerDataSource;
import com.example.pickerviewlibrary.listener.PickerSelectListener;

import java.util.List;
import java.util.Map;

/**
 * 功能描述:下拉选择框
 */
public class PickerPopup extends PopupWindow implements View.OnClickListener {
	private Activity activity;
	/**
	 * Level shown in the list, 1 to 4; it decides which tab's text is the parent key, which
	 * selection setter an item click calls, and which tab gets the selected background.
	 */
	private int currentTab = 1;
	/**
	 * Radius in pixels, not dp; it is read only when createBackgroundDrawable or
	 * setContainerBackground runs, so set it before init() and before setContainerBackground.
	 */
	private int cornerRadius = 0;

	private FrameLayout contentContainer;

	private TextView titleView;
	private TextView confirmView;
	private RadioGroup tabGroup;
	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private RadioButton fourthTab;
	private View divider;
	private ListView listView;

	private View contentView;//popupwindow的View
	private PickerAdapter adapter;
	/**
	 * Item clicks read the chosen text from this list by row position.
	 */
	private List<String> items;
	private PickerSelectListener selectListener;
	/**
	 * Height in pixels; 0 leaves the PopupWindow's default height, because setupPopupWindow
	 * applies only positive values.
	 */
	private int popupHeight;
	private int backgroundColor = Color.parseColor("#ffffff");
	/**
	 * This and the other public static fields are shared with PickerAdapter and with every other
	 * PickerPopup in the process, so a setter on one instance changes them all. initViews resets
	 * four of them (both text colors, item height, selected background) on each construction, so
	 * set those after constructing.
	 */
	public static Drawable selectedBackground;// 选中的背景颜色
	public static boolean useSelectedBackground;// 普通背景和选中背景切换
	/**
	 * Applied to the whole activity window while the popup is shown, which dims it; the dismiss
	 * listener puts it back to 1.
	 */
	private float backgroundAlpha = 0.5f;
	public static int textSize = 15;
	public static boolean scrollBarEnabled;// 是否展示滑动条
	public static int textColor;
	public static boolean highlightSelectedText = true;
	public static int selectedTextColor;//选中子项的文本颜色
	public static boolean showSelectedCheck;
	public static Drawable checkDrawable;
	/**
	 * In pixels, already converted by dpToPx.
	 */
	public static int itemHeight;//item的高度
	private PickerDataSource dataSource;

	/**
	 * Views are inflated here, but the window settings and the list are only applied once init()
	 * is called.
	 */
	public PickerPopup(Activity activity, PickerDataSource dataSource) {
		super(activity);
		this.activity = activity;
		this.dataSource = dataSource;
		initViews();
	}

	/**
	 * 是否启用选中背景色
	 *
	 * @param useSelectedBackground 布尔值
	 * @return
	 */
	public PickerPopup setUseSelectedBackground(boolean useSelectedBackground) {
		this.useSelectedBackground = useSelectedBackground;
		return this;
	}

	/**
	 * 设置选中的背景颜色
	 * @param drawable
	 * @return
	 */
	public PickerPopup setSelectedBackground(Drawable drawable) {
		this.selectedBackground = drawable;
		return this;
	}

	/**
	 * 切换选中时的背景色
	 */
	private void updateTabBackgrounds() {
		if (useSelectedBackground) {
			if (currentTab == 1) {
				firstTab.setBackground(selectedBackground);
				secondTab.setBackground(null);
				thirdTab.setBackground(null);
				fourthTab.setBackground(null);
			} else if (currentTab == 2) {
				firstTab.setBackground(null);
				secondTab.setBackground(selectedBackground);
				thirdTab.setBackground(null);
				fourthTab.setBackground(null);
			} else if (currentTab == 3) {
				firstTab.setBackground(null);
				secondTab.setBackground(null);
				thirdTab.setBackground(selectedBackground);
				fourthTab.setBackground(null);
			} else if (currentTab == 4) {
				firstTab.setBackground(null);
				secondTab.setBackground(null);
				thirdTab.setBackground(null);
				fourthTab.setBackground(selectedBackground);
			}
		}
	}

	/**
	 * 设置Tab字体大小
	 *
	 * @param size  字体大小
	 * @param color 字体颜色
	 * @return
	 */
	public PickerPopup setTabTextStyle(int size, int color) {
		firstTab.setTextSize(size);
		firstTab.setTextColor(color);
		secondTab.setTextSize(size);
		secondTab.setTextColor(color);
		thirdTab.setTextSize(size);
		thirdTab.setTextColor(color);
		fourthTab.setTextSize(size);
		fourthTab.setTextColor(color);
		return this;
	}

	/**
	 * 设置Tab字体颜色
	 *
	 * @param colors 字体颜色
	 * @return
	 */
	public PickerPopup setTabTextColor(ColorStateList colors) {
		firstTab.setTextColor(colors);
		secondTab.setTextColor(colors);
		thirdTab.setTextColor(colors);
		fourthTab.setTextColor(colors);
		return this;
	}

	/**
	 * 设置选中图标
	 *
	 * @param drawable
	 * @return
	 */
	public PickerPopup setCheckDrawable(Drawable drawable) {
		this.checkDrawable = drawable;
		return this;
	}

	/**
	 * 设置是否启用选中文本高亮显示
	 *
	 * @param highlight
	 * @return
	 */
	public PickerPopup setHighlightSelectedText(boolean highlight) {
		this.highlightSelectedText = highlight;
		return this;
	}

	/**
	 * 设置选中文本的颜色
	 *
	 * @param color
	 * @return
	 */
	public PickerPopup setSelectedTextColor(int color) {
		this.selectedTextColor = color;
		return this;
	}

	/**
	 * 设置是否展示选中时对号
	 *
	 * @param show
	 * @return
	 */
	public PickerPopup setShowSelectedCheck(boolean show) {
		this.showSelectedCheck = show;
		return this;
	}

	/**
	 * 设置选项框高度
	 *
	 * @param height 高度值，单位为DP
	 */
	public PickerPopup setPopupHeight(int height) {
		// Non-positive heights are ignored; for example 300 dp at 320 dpi becomes 600 px. It only
		// takes effect if called before init().
		if (height > 0) {
			this.popupHeight = dpToPx(height);
		}
		return this;
	}

	/**
	 * 设置分割线的高度和颜色
	 *
	 * @param height 分割线高度
	 * @param color  分割线颜色
	 * @return
	 */
	public PickerPopup setDividerStyle(int height, int color) {
		// The cast assumes the divider's parent is a LinearLayout; the height is given in dp and
		// converted to px.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
		params.height = dpToPx(height);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(color);
		return this;
	}

	/**
	 * 设置下拉列表文本的大小和颜色
	 *
	 * @param size  字体大小
	 * @param color 字体颜色
	 * @return
	 */
	public PickerPopup setItemTextStyle(int size, int color) {
		// Stored in static fields that the adapter reads in each getView, so rows show the change
		// on their next redraw.
		this.textSize = size;
		this.textColor = color;
		return this;
	}

	/**
	 * 设置下拉选择器的监听事件
	 *
	 * @param listener 监听事件对象
	 */
	public void setOnPickerSelectListener(PickerSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * 设置圆角半径
	 *
	 * @param radius 半径值
	 * @return
	 */
	public PickerPopup setCornerRadius(int radius) {
		// Pixels; read when init() builds the window background and when setContainerBackground
		// runs.
		this.cornerRadius = radius;
		return this;
	}

	/**
	 * 根据屏幕比例设置高度
	 *
	 * @param ratio 比例除数，例如2表示屏幕高度的一半
	 */
	public PickerPopup setHeightByRatio(int ratio) {
		// A ratio of 0 or below is ignored, which also avoids dividing by zero; for example ratio
		// 3 on a 1920 px screen gives 640 px. Integer division, and it must come before init().
		if (ratio > 0) {
			this.popupHeight = getScreenHeight(activity) / ratio;
		}
		return this;
	}

	/**
	 * 设置是否展示滑动条
	 *
	 * @param enabled
	 * @return
	 */
	public PickerPopup setScrollBarEnabled(boolean enabled) {
		this.scrollBarEnabled = enabled;
		return this;
	}

	/**
	 * 设置列表Item的高度
	 *
	 * @param height item的高度
	 * @return
	 */
	public PickerPopup setItemHeight(int height) {
		// Unlike setPopupHeight there is no positive check, so 0 dp gives rows of zero height.
		this.itemHeight = dpToPx(height);
		return this;
	}

	/**
	 * Dims the activity, shows the popup at the bottom of the anchor's window and refreshes the
	 * list with the current tab's text as the highlighted item, so a reopened popup marks the
	 * earlier choice. adapter is created in init(), so init() must run first.
	 */
	public void show(View anchor) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = backgroundAlpha;
		activity.getWindow().setAttributes(params);
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		switch (currentTab) {
			case 1:
				adapter.updateData(items, firstTab.getText().toString());
				updateTabBackgrounds();
				break;
			case 2:
				adapter.updateData(items, secondTab.getText().toString());
				updateTabBackgrounds();
				break;
			case 3:
				adapter.updateData(items, thirdTab.getText().toString());
				updateTabBackgrounds();
				break;
			case 4:
				adapter.updateData(items, fourthTab.getText().toString());
				updateTabBackgrounds();
				break;
		}
	}

	/**
	 * 初始化规范设置
	 */
	public void init() {
		setupPopupWindow();
		setupListView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mTextFirst) {
			currentTab = 1;
			items = dataSource.getItems(currentTab, "");
			adapter.updateData(items, firstTab.getText().toString());
			updateTabBackgrounds();
		} else if (v.getId() == R.id.mTextSecond) {
			currentTab = 2;
			items = dataSource.getItems(currentTab, firstTab.getText().toString());
			adapter.updateData(items, secondTab.getText().toString());
			updateTabBackgrounds();
		} else if (v.getId() == R.id.mTextThird) {
			currentTab = 3;
			items = dataSource.getItems(currentTab, secondTab.getText().toString());
			adapter.updateData(items, thirdTab.getText().toString());
			updateTabBackgrounds();
		} else if (v.getId() == R.id.mTextFourth) {
			currentTab = 4;
			items = dataSource.getItems(currentTab, thirdTab.getText().toString());
			adapter.updateData(items, fourthTab.getText().toString());
			updateTabBackgrounds();
		}
	}

	/**
	 * dp转px
	 *
	 * @param dp
	 * @return
	 */
	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return dp * displayMetrics.densityDpi / 160;
	}

	/**
	 * 获取屏幕的高度
	 *
	 * @param context
	 * @return
	 */
	public int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕的宽度
	 *
	 * @param context
	 * @return
	 */
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 设置弹出框的背景透明度
	 *
	 * @param alpha 取值范围 0-1
	 */
	public PickerPopup setBackgroundAlpha(float alpha) {
		this.backgroundAlpha = alpha;
		return this;
	}

	/**
	 * 设置弹窗整体背景颜色
	 *
	 * @param color 颜色
	 * @return
	 */
	public PickerPopup setBackgroundColor(int color) {
		this.backgroundColor = color;
		return this;
	}

	/**
	 * 设置内容区域的圆角背景颜色
	 *
	 * @param color 颜色
	 * @return
	 */
	public PickerPopup setContainerBackground(int color) {
		// Radii come in pairs per corner, clockwise from top-left, so only the top two corners are
		// rounded; cornerRadius is taken as it is at call time.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
		drawable.setColor(color);
		contentContainer.setBackground(drawable);
		return this;
	}

	/**
	 * 设置表头高度
	 *
	 * @param height 高度
	 * @return 当前实例
	 */
	public PickerPopup setFormHeight(int height) {
		// The cast assumes the tab group's parent is a FrameLayout; the height is given in dp.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabGroup.getLayoutParams();
		params.height = dpToPx(height);
		tabGroup.setLayoutParams(params);
		return this;
	}

	/**
	 * 设置弹出框窗体属性
	 */
	private void setupPopupWindow() {
		// Width always spans the screen; height, background and animation use the values the
		// setters stored before this runs.
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		if (popupHeight > 0) {
			setHeight(popupHeight);
		}
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(createBackgroundDrawable());
		// Restores the full opacity that show() lowered, whichever way the popup closes.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 创建带圆角的背景Drawable
	 *
	 * @return GradientDrawable对象
	 */
	private GradientDrawable createBackgroundDrawable() {
		// Built once in init() from the current cornerRadius and backgroundColor, so later setter
		// calls do not change the window background.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
		drawable.setColor(backgroundColor);
		return drawable;
	}

	/**
	 * 设置ListView适配器和监听事件
	 */
	private void setupListView() {
		// Level-1 items are requested with an empty parent key.
		items = dataSource.getItems(currentTab, "");
		adapter = new PickerAdapter(activity, items);
		listView.setVerticalScrollBarEnabled(scrollBarEnabled);
		listView.setAdapter(adapter);
		// Prefills the tabs from stored selections, stopping at the first empty level so deeper
		// tabs keep their layout text; the first tab is then checked.
		if (!TextUtils.isEmpty(dataSource.getFirstSelection())) {
			firstTab.setText(dataSource.getFirstSelection());
			if (!TextUtils.isEmpty(dataSource.getSecondSelection())) {
				secondTab.setText(dataSource.getSecondSelection());
				if (!TextUtils.isEmpty(dataSource.getThirdSelection())) {
					thirdTab.setText(dataSource.getThirdSelection());
					if (!TextUtils.isEmpty(dataSource.getFourthSelection())) {
						fourthTab.setText(dataSource.getFourthSelection());
					}
				}
			}
			firstTab.setChecked(true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// resetSelections(currentTab) runs before the new choice is stored, and all four
				// tabs are then re-read from the data source so their texts match its state.
				String selectedItem = items.get(position);
				dataSource.resetSelections(currentTab);
				firstTab.setText(dataSource.getFirstSelection());
				secondTab.setText(dataSource.getSecondSelection());
				thirdTab.setText(dataSource.getThirdSelection());
				fourthTab.setText(dataSource.getFourthSelection());
				// Levels 1 to 3 store the choice and try to open the next level; level 4 is the
				// last, so it reports straight to the listener if one is set.
				if (currentTab == 1) {
					dataSource.setFirstSelection(selectedItem);
					firstTab.setText(selectedItem);
					tabGroup.check(firstTab.getId());
					new NextLevelLoader(selectedItem, dataSource.getChildrenMap()).loadNextLevel();
				} else if (currentTab == 2) {
					dataSource.setSecondSelection(selectedItem);
					secondTab.setText(selectedItem);
					tabGroup.check(secondTab.getId());
					new NextLevelLoader(selectedItem, dataSource.getChildrenMap()).loadNextLevel();
				} else if (currentTab == 3) {
					dataSource.setThirdSelection(selectedItem);
					thirdTab.setText(selectedItem);
					tabGroup.check(thirdTab.getId());
					new NextLevelLoader(selectedItem, dataSource.getChildrenMap()).loadNextLevel();
				} else if (currentTab == 4) {
					dataSource.setFourthSelection(selectedItem);
					fourthTab.setText(selectedItem);
					tabGroup.check(fourthTab.getId());
					if (selectListener != null) {
						selectListener.onSelected(dataSource);
					}
				}
			}
		});
	}

	/**
	 * Opens the next level when the data source returns children for the chosen item; otherwise
	 * the path is complete and is reported. childrenMap is checked only for emptiness: an empty
	 * map reports every pick at once.
	 */
	private class NextLevelLoader {
		private String itemName;
		private Map<String, List<String>> childrenMap;

		NextLevelLoader(String itemName, Map<String, List<String>> childrenMap) {
			this.itemName = itemName;
			this.childrenMap = childrenMap;
		}

		void loadNextLevel() {
			if (!childrenMap.isEmpty()) {
				List<String> children = dataSource.getItems(currentTab + 1, itemName);
				if (children != null && children.size() > 0) {
					// items, the adapter and currentTab change together, so later clicks read the
					// new list and store into the next level. The parent name is passed as the
					// selected text, so no row is marked unless a child has the same text.
					items = children;
					adapter.updateData(items, itemName);
					currentTab++;
					updateTabBackgrounds();
				} else if (selectListener != null) {
					selectListener.onSelected(dataSource);
				}
			} else if (selectListener != null) {
				selectListener.onSelected(dataSource);
			}
		}
	}

	/**
	 * Resets four shared static styles to their resource defaults on every construction, then
	 * looks up every view the setters and listeners use.
	 */
	private void initViews() {
		textColor = activity.getResources().getColor(R.color.picker_text_color);
		itemHeight = dpToPx(40);
		selectedTextColor = activity.getResources().getColor(R.color.picker_select_text_color);
		selectedBackground = activity.getResources().getDrawable(R.drawable.tab_sharp);
		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.picker_view, null);
		contentContainer = contentView.findViewById(R.id.contentLayout);
		titleView = contentView.findViewById(R.id.pickerTitleName);
		confirmView = contentView.findViewById(R.id.pickerConfirm);
		tabGroup = contentView.findViewById(R.id.groupSelect);
		firstTab = contentView.findViewById(R.id.mTextFirst);
		secondTab = contentView.findViewById(R.id.mTextSecond);
		thirdTab = contentView.findViewById(R.id.mTextThird);
		fourthTab = contentView.findViewById(R.id.mTextFourth);
		divider = contentView.findViewById(R.id.line);
		listView = contentView.findViewById(R.id.pickerList);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		if (!TextUtils.isEmpty(dataSource.getTitle())) {
			titleView.setText(dataSource.getTitle());
		}
	}
}

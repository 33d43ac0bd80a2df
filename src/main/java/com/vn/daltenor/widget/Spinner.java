/*
 * Wraps the platform spinner around an internal item list and an anonymous ArrayAdapter whose
 * count and items are read from that list rather than from the adapter's own storage. Items go in
 * through setItems or setItemList, which copy them into the list, optionally put a null entry
 * first, and refresh the adapter. The closed view and the drop-down rows are inflated, reused only
 * when their tagged view type matches, and filled through an optional IValueProvider. Drop-down
 * rows also get typefaces, colors and a check drawable, depending on whether the row equals the
 * current selection. Subclasses steer layouts, view types, enabled state and typefaces through the
 * protected hook methods.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.elrafen.gomocomponents.utils.FontUtils;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Spinner extends android.widget.Spinner {
    /**
     * provide feeds the adapter's getItem, while provideSelected sets the visible text of both the
     * closed view and the drop-down rows.
     */
    public interface IValueProvider {
        String provide(int index, Object item);
        String provideSelected(int index, Object item);
    }

    /**
     * View-type keys into defaultColors; getItemViewType returns TYPE_OWN unless a subclass
     * overrides it.
     */
    protected static final int TYPE_OWN = 1;
    protected static final int TYPE_OTHER = 2;

    /**
     * Static and created lazily in setupItemViewImpl, so each font is built once and then shared
     * by every instance.
     */
    private static Typeface selectedTypeface;
    private static Typeface normalTypeface;

    /**
     * Backing store read by the adapter; setItemList only clears and refills it, so the list
     * returned by getItems reflects later changes.
     */
    List<Object> items = new ArrayList<>();
    ArrayAdapter<Object> adapter;

    private IValueProvider valueProvider;
    private boolean supportExtraItem;
    protected boolean hasColorOption = false;
    protected ItemDecoration itemDecoration;

    /**
     * Maps a view type to a color resource id; types with no entry fall back to the white item
     * color.
     */
    protected SimpleArrayMap<Integer, Integer> defaultColors;
    /**
     * Cache of loaded drawables keyed by resource id, filled by getSelectDrawable.
     */
    protected SimpleArrayMap<Integer, Drawable> defaultSelecteDrawable;

    public Spinner(Context context) {
        super(context);
        init(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setHasColorOption(boolean hasColorOption) {
        this.hasColorOption = hasColorOption;
    }

    public void setItemDecoration(ItemDecoration decoration) {
        this.itemDecoration = decoration;
    }

    public void setSupportExtraItem(boolean supportExtraItem) {
        this.supportExtraItem = supportExtraItem;
    }

    public void setValueProvider(IValueProvider provider) {
        this.valueProvider = provider;
    }

    /**
     * Loads each drawable once through the cache; when colorId is given it returns a new recolored
     * bitmap copy rather than the cached object. colorId is a resolved color value from
     * ContextCompat.getColor, not a resource id.
     */
    private Drawable getSelectDrawable(int drawableId, Integer colorId) {
        Drawable d = defaultSelecteDrawable.get(drawableId);
        if (d == null) {
            d = ContextCompat.getDrawable(getContext(), drawableId);
            defaultSelecteDrawable.put(drawableId, d);
        }

        if (colorId != null) {
            return changeDrawableColor(getContext(), d, colorId);
        }

        return d;
    }

    /**
     * Runs from every constructor, so overrides of getLayoutItemId, getTextViewId and
     * getDropdownLayoutId apply here, but subclass fields are not yet initialised at this point.
     */
    protected void init(Context context, AttributeSet attrs) {
        defaultSelecteDrawable = new SimpleArrayMap<>();
        defaultColors = new SimpleArrayMap<>();
        defaultSelecteDrawable = new SimpleArrayMap<>();
        defaultColors.put(TYPE_OTHER, R.color.spinner_item_color_green);
        defaultColors.put(TYPE_OWN, R.color.spinner_item_color_white);
        // Count and item lookup read the outer items list, so the adapter's internal list stays
        // empty; getItem returns the provider's or toString text rather than the raw object.
        adapter = new ArrayAdapter<Object>(context, getLayoutItemId(), getTextViewId()) {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                int viewType = getItemViewType(position);
                // Reuses the recycled view only when its relatedTag holds the same view type;
                // otherwise a fresh view is inflated, so subclasses with several types get
                // matching layouts.
                if (view == null || view.getTag(R.id.relatedTag) == null || (int) view.getTag(R.id.relatedTag) != viewType) {
                    view = getSelectedView(parent, position, viewType);
                }

                view.setTag(R.id.relatedTag, viewType);
                // With a provider the raw item is passed on; without one the string from getItem
                // is passed, and setupSelectedView then returns early.
                setupSelectedView(position, valueProvider == null ? getItem(position) : items.get(position), view);

                return view;
            }

            @Override
            public int getItemViewType(int position) {
                return Spinner.this.getItemViewType(position);
            }

            @Override
            public Object getItem(int position) {
                Object item = items.get(position);

                return Spinner.this.valueOf(position, item);
            }

            @Override
            public View getDropDownView(int position, View view, ViewGroup parent) {
                int viewType = getItemViewType(position);
                if (view == null || view.getTag(R.id.relatedTag) == null || (int) view.getTag(R.id.relatedTag) != viewType) {
                    view = getItemView(parent, position, viewType);
                }

                view.setTag(R.id.relatedTag, viewType);
                setupItemView(position, valueProvider == null ? getItem(position) : items.get(position), view);

                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return Spinner.this.isItemViewEnabled(position);
            }
        };

        adapter.setDropDownViewResource(getDropdownLayoutId());
        setAdapter(adapter);
    }

    /**
     * Paints the whole row background with the color mapped to its view type; with the defaults,
     * TYPE_OWN gives white and TYPE_OTHER gives green. Rows without a text1 view are left
     * untouched.
     */
    protected void validateItemColor(View view, int position) {
        TextView tv = view.findViewById(android.R.id.text1);
        if (tv == null) return;

        int viewType = getItemViewType(position);
        int colorId = defaultColors.get(viewType) == null ? R.color.spinner_item_color_white : defaultColors.get(viewType);

        view.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void updateView() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A subclass typeface wins; otherwise the shared bold or medium font is used. Then the
     * optional background color is applied, then the check mark and text color.
     */
    protected void setupItemViewImpl(View view, int position, boolean isSelectedItem) {
        TextView tv = view.findViewById(android.R.id.text1);
        if (tv == null) return;

        Typeface defaultTypeface = getDefaultTypeFace(isSelectedItem);
        if (defaultTypeface != null) {
            tv.setTypeface(defaultTypeface, isSelectedItem ? Typeface.BOLD : Typeface.NORMAL);
        } else if (isSelectedItem) {
            if (selectedTypeface == null) {
                selectedTypeface = FontUtils.Companion.createBoldFont(getContext());
            }

            tv.setTypeface(selectedTypeface, Typeface.BOLD);
        } else {
            if (normalTypeface == null) {
                normalTypeface = FontUtils.Companion.createMediumFont(getContext());
            }

            tv.setTypeface(normalTypeface, Typeface.NORMAL);
        }

        if (hasColorOption) validateItemColor(view, position);

        if (isCheckSelectedItemSupport()) {
            int viewType = getItemViewType(position);
            int colorId = defaultColors.get(viewType) == null ? R.color.spinner_item_color_white : defaultColors.get(viewType);
            // Example: a TYPE_OTHER row maps to green, so isWhiteColor is false, the text stays
            // white and the check is recolored white. A TYPE_OWN row maps to white, so its text is
            // green when selected and black otherwise, with the green check unchanged.
            boolean isWhiteColor = colorId == R.color.spinner_item_color_white;
            Drawable selectedDrawable = null;
            int selectedColor = R.color.spinner_item_color_white;

            if (isWhiteColor) {
                selectedColor = isSelectedItem ? R.color.spinner_item_color_green : R.color.spinner_item_color_black;
            }

            // A disabled row takes the disabled text color; if it is also the selection it gets no
            // left drawable, because selectedDrawable stays null.
            if (isItemViewEnabled(position)) {
                selectedDrawable = getSelectDrawable(R.drawable.checked_green, isWhiteColor ? null : ContextCompat.getColor(getContext(), R.color.spinner_item_color_white));
            } else {
                selectedColor = R.color.spinner_item_color_disabled;
            }

            Drawable unSelectedDrawable = getSelectDrawable(R.drawable.blank_unchecked, null);

            tv.setTextColor(ContextCompat.getColor(getContext(), selectedColor));
            tv.setCompoundDrawablePadding((int) dpToPixel(5));
            tv.setCompoundDrawablesWithIntrinsicBounds(isSelectedItem ? selectedDrawable : unSelectedDrawable, null, null, null);
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    protected View getSelectedView(ViewGroup parent, int position, int viewType) {
        return LayoutInflater.from(getContext()).inflate(getLayoutItemId(), parent, false);
    }

    /**
     * Fills the closed view and calls the decoration with true; without a provider the view is
     * left as inflated.
     */
    protected void setupSelectedView(int position, Object item, View view) {
        if (this.valueProvider == null) return;

        TextView tv = view.findViewById(android.R.id.text1);
        if (tv != null) {
            tv.setText(this.valueProvider.provideSelected(position, item));
        }

        if (itemDecoration != null) itemDecoration.decorate(view, position, item, true);
    }

    protected View getItemView(ViewGroup parent, int position, int viewType) {
        return LayoutInflater.from(getContext()).inflate(getDropdownLayoutId(), parent, false);
    }

    /**
     * Drop-down rows also use provideSelected for their text and call the decoration with false.
     */
    protected void setupItemView(int position, Object item, View view) {
        if (this.valueProvider == null) return;

        TextView tv = view.findViewById(android.R.id.text1);
        if (tv != null) {
            tv.setText(this.valueProvider.provideSelected(position, item));
        }

        Object selectedItem = getSelectedItem();
        // Matches by equals, and two nulls also count as a match, so the leading null row shows as
        // checked while position 0 is selected. Equal items at other positions show as checked
        // too.
        boolean isSelectedItem = (selectedItem == null && item == null) || (item != null && (selectedItem != null && item.equals(selectedItem)));
        setupItemViewImpl(view, position, isSelectedItem);

        if (itemDecoration != null) itemDecoration.decorate(view, position, item, false);
    }

    /**
     * Selects the first position whose item is identical or equal to object; null selects position
     * 0, and an object not in the list leaves the selection unchanged.
     */
    public void setSelectedItem(Object object) {
        if (this.items == null) return;

        if (object == null) {
            setSelection(0);
            return;
        }

        int index = -1;

        for (int i = 0; i < this.items.size(); i++) {
            if (object == this.items.get(i) || object.equals(this.items.get(i))) {
                index = i;
                break;
            }
        }

        System.out.println("Index of " + object + " at " + index);

        if (index != -1) {
            setSelection(index);
        }
    }

    @Override
    public Object getSelectedItem() {
        int selectedIndex = getSelectedItemPosition();

        if (selectedIndex < 0 || selectedIndex >= getCount()) {
            return null;
        }

        return this.items.get(selectedIndex);
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * An index out of range throws, as List.get does.
     */
    public Object getData(int index) {
        if (items == null) {
            return null;
        }

        return items.get(index);
    }

    /**
     * Without a provider it falls back to toString, so every item must then be non-null.
     */
    protected String valueOf(int index, Object item) {
        if (this.valueProvider != null) {
            return this.valueProvider.provide(index, item);
        }

        return item.toString();
    }

    /**
     * Copies the varargs into a new list; a null array clears the items, leaving only the optional
     * extra entry.
     */
    public void setItems(Object... items) {
        List<Object> list = null;

        if (items != null) {
            list = new ArrayList<>();

            for (Object item : items) {
                list.add(item);
            }
        }

        setItemList(list);
    }

    /**
     * The extra null is inserted after copying, so it always sits at index 0 and real items shift
     * by one. Example: [A, B] with supportExtraItem becomes [null, A, B]. setSupportExtraItem must
     * be called before this to have any effect.
     */
    public void setItemList(List<?> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        if (supportExtraItem) {
            this.items.add(0, null);
        }

        updateView();
    }

    /**
     * Default hooks: every row is enabled and of type TYPE_OWN.
     */
    protected boolean isItemViewEnabled(int position) {
        return true;
    }

    protected int getItemViewType(int position) {
        return TYPE_OWN;
    }

    protected int getDropdownLayoutId() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    protected int getLayoutItemId() {
        return  android.R.layout.simple_spinner_item;
    }

    protected int getTextViewId() {
        return android.R.id.text1;
    }

    /**
     * A non-null return replaces the shared fonts in setupItemViewImpl.
     */
    protected Typeface getDefaultTypeFace(boolean isSelected) {
        return null;
    }

    /**
     * Returning false skips the check drawable and the text color setup.
     */
    protected boolean isCheckSelectedItemSupport() {
        return true;
    }

    /**
     * Renders the drawable into a bitmap of its intrinsic size, then redraws that bitmap onto
     * itself through a SRC_IN filter. Every drawn pixel takes newColor and transparent pixels stay
     * transparent. The drawable needs a positive intrinsic size for createBitmap.
     */
    private Drawable changeDrawableColor(Context context, Drawable d, int newColor) {
        if (d == null) {
            return null;
        }

        Bitmap mutableBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        mutableBitmap = mutableBitmap.copy(mutableBitmap.getConfig(), true);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas2 = new Canvas(mutableBitmap);
        canvas2.drawBitmap(mutableBitmap, 0, 0, paint);

        return new BitmapDrawable(context.getResources(), mutableBitmap);
    }

    /**
     * Converts density-independent units to pixels for the current display; for example, 5 becomes
     * 10 at density 2.
     */
    private float dpToPixel(int pixel) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getResources().getDisplayMetrics());
    }
}

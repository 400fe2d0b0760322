/*
 * Reports, as one line of text per view, what a person would find wrong with a laid-out screen.
 * faults walks the tree in draw order through collect and drops views that do not matter or sit
 * inside a hidden or 0 px group. It then tests each view against a fixed chain of checks, and only
 * the first check that matches is reported. The helpers keep no state and only read sizes,
 * positions, colours and text layouts, so the tree must already be measured, laid out and
 * attached. reached and target replay touch dispatch, and unreadable goes through contrast,
 * luminance and channel.
 */
package com.cytetro.testing;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerTitleStrip;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at a laid-out screen as a person would: lists each shown control or text that is 0 px, off the
 * screen, covered by another view so that a touch at its middle does not reach it, drawn in the colour of
 * what lies under it, or cut, and each control with no word and no image. Run it with native graphics and a
 * phone-sized screen (see LayoutWalkTest).
 */
public final class LayoutProbe {
    private LayoutProbe() {
    }

    /** The faults of the screen under this root, one line each (empty when there are none). */
    public static List<String> faults(View root) {
        List<View> order = new ArrayList<>();
        collect(root, order);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        // The screen is the root's own box in screen coordinates, so every other view is judged
        // against the root rather than the device display.
        Rect screen = new Rect(at[0], at[1], at[0] + root.getWidth(), at[1] + root.getHeight());
        List<String> faults = new ArrayList<>();
        for (View view : order) {
            if (!matters(view) || insideZero(view)) {
                continue;
            }
            Rect place = place(view);
            // Only clickable, enabled controls are hit-tested, because a plain text or image takes
            // no touch and so cannot be covered in this sense.
            View reached = view.isClickable() && view.isEnabled() ? reached(root, view) : null;
            // The else-if chain reports at most one fault per view, so a 0 px view is never also
            // listed as off the screen or covered.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolls(view.getParent()) && !screen.contains(place) && !mostlyShown(view)) {
                faults.add(name(view) + " lies at " + place.toShortString() + ", off the screen " + screen.toShortString());
            } else if (reached != null) {
                faults.add(name(view) + " is covered by " + name(reached));
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 && unreadable((TextView) view)) {
                faults.add(name(view) + " is drawn in the colour of what lies under it");
            } else if (view instanceof TextView && cut((TextView) view)) {
                faults.add(name(view) + " shows its words cut");
            } else if (view.isClickable() && wordless(view)) {
                faults.add(name(view) + " is a control with no word and no image");
            }
        }
        return faults;
    }

    /**
     * Depth-first pre-order: a parent comes before its children. A view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void collect(View view, List<View> order) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        order.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), order);
            }
        }
    }

    /** A control (not an empty list), a text with words, or an image with a picture. */
    private static boolean matters(View view) {
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0 && scrolls(view)) {
            return false; // an empty list
        }
        if (view.getParent() instanceof PagerTitleStrip) {
            // The cast assumes every child of the strip is a TextView; any other child type would
            // throw here.
            return ((TextView) view).getText().length() > 0; // the strip's own title views, empty at the ends
        }
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        return false;
    }

    /** Whether a group around the view is already 0 px (then that group is the fault, if any). */
    private static boolean insideZero(View view) {
        // A 0 px or hidden ancestor exempts all its descendants, so a collapsed group yields one
        // line, not one per child.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View group = (View) parent;
            if (group.getVisibility() != View.VISIBLE || group.getWidth() == 0 || group.getHeight() == 0) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** This view or one around it scrolls or pages, where lying past the edge is meant. */
    private static boolean scrolls(Object from) {
        // The walk starts at the given object itself. Matching on class names also catches
        // scrollers and pagers from support libraries, for example any class whose name contains
        // ScrollView.
        for (Object parent = from; parent instanceof View; parent = ((View) parent).getParent()) {
            View group = (View) parent;
            if (group instanceof ScrollView || group instanceof HorizontalScrollView || group instanceof AbsListView
                    || group.getClass().getName().contains("RecyclerView") || group.getClass().getName().contains("ScrollView")
                    || group.getClass().getName().contains("ViewPager") || group.getClass().getName().contains("WebView")) {
                return true;
            }
        }
        return false;
    }

    /** Shown on the screen for at least nine tenths of its width and height. */
    private static boolean mostlyShown(View view) {
        Rect shown = new Rect();
        // Integer arithmetic avoids rounding: a 100 px wide view with 95 px shown gives 950 >=
        // 900, so it passes, while 85 px shown gives 850 < 900 and fails.
        return view.getGlobalVisibleRect(shown) && shown.width() * 10 >= view.getWidth() * 9
                && shown.height() * 10 >= view.getHeight() * 9;
    }

    /** The view a touch at the middle of this one reaches when that is another view, else null. */
    private static View reached(View root, View view) {
        Rect shown = new Rect();
        // A view with no visible part on the screen has no point to touch, so it is never reported
        // as covered.
        if (!view.getGlobalVisibleRect(shown)) {
            return null;
        }
        View target = target(root, shown.centerX(), shown.centerY());
        // A hit on the view's own ancestor or descendant still reaches the control, so only an
        // unrelated view counts as covering it.
        if (target == null || target == view || within(target, view) || within(view, target)) {
            return null;
        }
        return target;
    }

    /** The view that takes a touch at this point of the screen, as ViewGroup hands touches down. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn on top and
            // are offered the touch first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = target(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view that takes no click or long click returns null, so its parent goes on trying its
        // earlier children.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View group) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /** Text whose colour is hardly set apart from the solid colour that lies under it. */
    private static boolean unreadable(TextView text) {
        Integer under = null;
        // The walk climbs until it finds a solid colour with alpha above 200. Any other kind of
        // background, such as an image or gradient, makes the colour underneath unknown, so no
        // fault is reported.
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) > 200) {
                under = ((ColorDrawable) background).getColor();
                break;
            }
            if (background != null && !(background instanceof ColorDrawable)) {
                return false;
            }
        }
        if (under == null) {
            // With no solid colour found anywhere up the tree, a white window is assumed.
            under = Color.WHITE;
        }
        int colour = text.getCurrentTextColor();
        // White text on the assumed white gives a contrast of exactly 1.0, which is below 1.5 and
        // so is reported. Nearly transparent text is reported whatever its colour.
        return Color.alpha(colour) < 60 || contrast(colour, under) < 1.5;
    }

    private static double contrast(int a, int b) {
        // Adding 0.05 keeps the ratio finite for black: black against white gives 1.05 / 0.05 =
        // 21, and equal colours give 1.
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int colour) {
        // Weighted sum of the linearised red, green and blue channels, with green weighted most,
        // giving 0 for black and 1 for white.
        return 0.2126 * channel(Color.red(colour)) + 0.7152 * channel(Color.green(colour)) + 0.0722 * channel(Color.blue(colour));
    }

    private static double channel(int value) {
        double c = value / 255.0;
        // Converts an 8-bit channel to linear light: 255 maps to 1.0, and very dark values below
        // about 10 are divided by 12.92 instead of raised to the power.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** Text whose lines need more room than its box gives them. */
    private static boolean cut(TextView text) {
        Layout lines = text.getLayout();
        if (lines == null || text.getText().length() == 0) {
            return false;
        }
        // The room the text actually gets, inside padding plus any compound drawables.
        int height = text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
        int width = text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
        for (int i = 0; i < lines.getLineCount(); i++) {
            // A one-pixel slack absorbs rounding between the float line widths and the integer
            // box.
            if (lines.getLineWidth(i) > width + 1) {
                return true;
            }
        }
        // Text that is too tall counts only while its line count stays within getMaxLines.
        return lines.getHeight() > height + 1 && lines.getLineCount() <= text.getMaxLines();
    }

    /** A control with neither a word (or a hint), an image, a background nor shown views inside it. */
    private static boolean wordless(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean drawables = false;
            // getCompoundDrawables holds the left, top, right and bottom drawables, any of which
            // may be null.
            for (Drawable d : text.getCompoundDrawables()) {
                drawables |= d != null;
            }
            // A hint that is set counts as a word even when it is empty, because only a null hint
            // is tested.
            return text.getText().length() == 0 && text.getHint() == null && !drawables && view.getBackground() == null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null && view.getBackground() == null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            // A group with any visible child is never wordless; with none, a background alone is
            // enough content.
            return view.getBackground() == null;
        }
        // Other kinds of clickable views are never reported as wordless.
        return false;
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // Ids with no entry in the resources make the lookup throw, so the raw id is
                // printed in hex instead.
                id = Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Yields lines such as Button#ok "OK". A view with no id leaves out the part that starts
        // with #.
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + text;
    }
}

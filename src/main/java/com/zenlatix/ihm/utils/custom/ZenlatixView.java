/*
 * Applies theme colours and drawables declared in XML to custom widgets. A widget's
 * attribute-taking constructor calls handleAttrs, which finds the styleable array and attribute
 * indices in R.styleable by reflection using the widget's simple class name, then calls the setter
 * of each interface the widget implements. Colour attributes hold an ordinal that CustomColor
 * turns into a colour resource.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;

import java.lang.reflect.Field;

public class ZenlatixView extends View {

    public ZenlatixView(Context context) {
        super(context);
    }

    /**
     * Any lookup failure, such as a widget class with no styleable entry of the same simple name,
     * is caught and only printed; setters called before the failure stay applied.
     */
    public static void handleAttrs(View view, Context context, AttributeSet attrs) {
        //récuppére la class R
        TypedArray arr = null;
        try {

            Field f = R.styleable.class.getField(view.getClass().getSimpleName());
            if (f == null) return;
            int[] attributesId = (int[]) f.get(null);
            // The obtained array must be recycled, which the finally block does on every path.
            arr = context.getTheme().obtainStyledAttributes(attrs, attributesId, 0, 0);

            if (view instanceof ZenlatixView.ZenlatixViewCustomBackgroundColor) {
                String attrBackgroudColor = "customBackgroundColor";
                f = R.styleable.class.getField(view.getClass().getSimpleName() + "_" + attrBackgroudColor);
                int indexColor = (int) f.get(null);

                // The stored integer is the CustomColor ordinal, e.g. 1 gives Accent; the default
                // -1 fails the range check, so an absent attribute leaves the background
                // untouched.
                int colorVal = arr.getInteger(indexColor, -1);


                if (colorVal >= 0 && colorVal < CustomColor.values().length)
                    ((ZenlatixViewCustomBackgroundColor) view).setCustomBackgroundColor(CustomColor.values()[colorVal].getColor(view.getContext()));
            }
            if (view instanceof ZenlatixView.ZenlatixViewCustomColor) {
                String attr = "customColor";
                f = R.styleable.class.getField(view.getClass().getSimpleName() + "_" + attr);
                int indexColor = (int) f.get(null);
                // Here the default is 0, so a view without customColor still receives Primary;
                // customTintColor below behaves the same.
                int colorVal = arr.getInteger(indexColor, 0);
                if (colorVal >= 0 && colorVal < CustomColor.values().length)
                    ((ZenlatixViewCustomColor) view).setCustomColor(CustomColor.values()[colorVal].getColor(view.getContext()));
            }

            if (view instanceof ZenlatixView.ZenlatixViewCustomTintColor) {
                String attr = "customTintColor";
                f = R.styleable.class.getField(view.getClass().getSimpleName() + "_" + attr);
                int indexColor = (int) f.get(null);
                int colorVal = arr.getInteger(indexColor, 0);
                if (colorVal >= 0 && colorVal < CustomColor.values().length)
                    ((ZenlatixViewCustomTintColor) view).setCustomTintColor(CustomColor.values()[colorVal].getColor(view.getContext()));
            }

            if (view instanceof ZenlatixView.ZenlatixViewCustomDrawable) {
                String attr = "customDrawable";
                f = R.styleable.class.getField(view.getClass().getSimpleName() + "_" + attr);
                //drawable
                int indexDrawable = (int) f.get(null);
                // This checks the styleable index, not the attribute; any valid index, 0
                // included, is read.
                if (indexDrawable >= 0) {
                    // A missing or empty drawable attribute gives 0, which skips the setter.
                    int drawableId = arr.getResourceId(indexDrawable, 0);
                    if (drawableId > 0)
                        ((ZenlatixViewCustomDrawable) view).setCustomDrawable(ContextCompat.getDrawable(view.getContext(), drawableId));
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // arr stays null if the styleable lookup threw before obtainStyledAttributes, hence
            // the check.
            if (arr != null) arr.recycle();
        }
    }

    /**
     * Each interface marks one attribute a widget supports; handleAttrs looks for a styleable
     * field named after the class, an underscore and the attribute only for the interfaces the
     * widget implements.
     */
    public interface ZenlatixViewCustomBackgroundColor {
        void setCustomBackgroundColor(int color);
    }

    public interface ZenlatixViewCustomColor {
        void setCustomColor(int color);
    }

    public interface ZenlatixViewCustomTintColor {
        void setCustomTintColor(int color);
    }

    public interface ZenlatixViewCustomDrawable {
        void setCustomDrawable(Drawable drawable);
    }


    /**
     * Order matters: handleAttrs maps the attribute integer to a constant by ordinal, so
     * reordering or inserting constants changes which colour existing XML selects.
     */
    public enum CustomColor {
        Primary,
        Accent,
        OuBudget;

        public int getColor(Context context) {
            switch (this) {
                case Primary:
                    return ContextCompat.getColor(context, R.color.colorPrimary);

                case Accent:
                    return ContextCompat.getColor(context, R.color.colorAccent);

                case OuBudget:
                    return ContextCompat.getColor(context, R.color.colorOu);
            }
            return -1;
        }
    }
}

/*
 * Feeds a ViewPager with pages of one of two kinds, fixed at construction. Callers fill the raw
 * items list with Slider objects for type 0, or PagerItem objects otherwise. instantiateItem
 * inflates the matching layout, adds it to the container and returns the page view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes the key as a
 * View.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import java.util.ArrayList;
import java.util.HashSet;

import models.PagerItem;
import models.Slider;

public class SliderPagerAdapter extends PagerAdapter {

    /**
     * The list is untyped, so an element of the wrong class for the chosen type only fails, with a
     * ClassCastException, when its page is built.
     */
    public ArrayList items = new ArrayList();
    public Context context;
    // type 0 shows slider images, any other type shows withdraw entries
    public final int type;


    public SliderPagerAdapter(Context context,int type) {
        this.type = type;
        if (type != 1) {
            items = new ArrayList();
            this.context = context;
        } else {
            this.context = context;
        }

    }


    @Override
    public int getCount() {
        if (type == 0) {
            return items.size();
        } else {
            return items.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (type == 0) {
            return view == object;
        } else {
            return view == object;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (type) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.custom_slider, container, false);
                WrapContentDraweeView imgSlider = (WrapContentDraweeView) view.findViewById(R.id.imgSlider);
                // The image address is a fixed base address followed by the slider's image value,
                // and it is loaded into the drawee view.
                imgSlider.setImageURI(Uri.parse("https://www.image-server.example/easy-earn/" + ((Slider) items.get(position)).image));
                container.addView(view);
                return view;
            default:
                View pagerItem = LayoutInflater.from(context).inflate(R.layout.custom_withdraw_list, container, false);
                LinearLayout llData = (LinearLayout) pagerItem.findViewById(R.id.llData);
                AppCompatTextView txtMobileNumber = (AppCompatTextView) pagerItem.findViewById(R.id.txtMobile);
                AppCompatTextView txtPoints = (AppCompatTextView) pagerItem.findViewById(R.id.txtPoints);
                // The blink animation restarts each time this page is created, including when the
                // pager rebuilds a page it destroyed earlier.
                llData.startAnimation(AnimationUtils.loadAnimation(context, R.anim.blink));
                PagerItem item = (PagerItem) items.get(position);
                txtMobileNumber.setText(item.mobile);
                // Points gain a " Point" suffix, so 250 shows as "250 Point".
                txtPoints.setText(item.points + " Point");
                container.addView(pagerItem);
                return pagerItem;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (type) {
            case 0:
                container.removeView((View) object);
                break;
            default:
                container.removeView((View) object);
                break;
        }
    }

}

/*
 * Feeds a ViewPager the pages of an intro slider, one page per entry in three parallel arrays.
 * Each position inflates slide_layout and fills its title, description and image from the same
 * index of titels, descs and images. getCount uses the length of titels, so all three arrays must
 * keep the same length, which is six entries now; a shorter array would throw when its missing
 * index is read. The inflated view itself serves as the page key, which is why isViewFromObject
 * compares by identity and destroyItem casts the object back to a View to remove it.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class SliderAdapter extends PagerAdapter {
   LayoutInflater inflater;
    //Arrays
    public String[]  titels = {"رواية ثم لم يبق أحد", "زر  حفض الصفحة", "زر البحت", "زر الامام والخلف","زر قفل الشاشة","زر المود"};
    public String descs[] = {"لنأخد جولة داخل التطبيق .", "هذا الزر يستعمل لحفض الصفحة الحالية ، المرة القادمة ستضهر اولا", "هذا الزر يستعمل للبحت عن صفحة", "هذا الزر مستعمل للانتقال في صفحات الكتاب", "هذا الزر يمنع اغلاق الزر تلقائيا", "هذا الزر ينقلك للقراءة الليلية"};
    public int[] images = {R.drawable.finalone, R.drawable.save, R.drawable.search, R.drawable.nextback, R.drawable.lokmode, R.drawable.night};





    //Constractor
    Context context;
    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titels.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater comes from the system service of the context passed to the constructor, so
        // the adapter needs a live context for every page it builds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot is false because the view is added to the container explicitly two steps
        // later.
        View view = inflater.inflate(R.layout.slide_layout , container ,false);


       TextView title = view.findViewById(R.id.title);
       TextView desc = view.findViewById(R.id.desc);
       ImageView image = view.findViewById(R.id.slide_image);

       title.setText(titels[position]);
       desc.setText(descs[position]);
       image.setImageResource(images[position]);

       container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows a swipeable gallery of bundled mehndi drawable images and lets the user share the one
 * currently on screen. onCreate hands the images array to a ViewPagerAdapter for the pager. A
 * click on the share view reads the pager's current position, looks up the same array entry and
 * decodes it to a bitmap. It then saves the bitmap into the device media store and opens a share
 * chooser with the stored image's URI. Both the pager and the click handler read the one array, so
 * their indices stay aligned.
 */
package com.galrero.simplemehndidesigns;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;

public class ThirdActivity extends AppCompatActivity {
/**
 * The tappable view that starts sharing; it is not one of the gallery pages.
 */
ImageView imageView;
   /**
    * Array order is page order: page N shows images[N], and the share handler relies on that same
    * index.
    */
   int[] images=new int[]{


           R.drawable.n3,
           R.drawable.newup,
           R.drawable.newup1,
           R.drawable.newupd2,
           R.drawable.newupd3,

           R.drawable.newpic1,
           R.drawable.newpic2,
           R.drawable.mu3,
           R.drawable.newpic3,
           R.drawable.newpic4,
           R.drawable.newpic5,
           R.drawable.newpic6,

           R.drawable.na1,
           R.drawable.na2,
           R.drawable.na3,
           R.drawable.na4,

           R.drawable.w4u,
           R.drawable.w20u,
           R.drawable.w15u,
           R.drawable.w9u,

           R.drawable.hand_12,
           R.drawable.hand_133,
           R.drawable.hand_16,
           R.drawable.pic58,
           R.drawable.hand_19,
           R.drawable.pic36,
           R.drawable.hand_149,
           R.drawable.hand_147,
           R.drawable.pic53,
           R.drawable.pic56,
           R.drawable.pic102,
           R.drawable.hand_18,

           R.drawable.bhc,
           R.drawable.bhk,
           R.drawable.bhr,
           R.drawable.bhx,
           R.drawable.bhz,
           R.drawable.hand_26,
           R.drawable.hand_52,
           R.drawable.hand_60,
           R.drawable.hand_62,
           R.drawable.hand_70,
           R.drawable.hand_88,
           R.drawable.hand_107,
           R.drawable.hand_119,
           R.drawable.hand_121,
           R.drawable.pic3,
           R.drawable.pic15,
           R.drawable.pic25,
           R.drawable.pic26,
           R.drawable.pic29,
           R.drawable.pic38,
           R.drawable.pic43,
           R.drawable.pic57,
           R.drawable.pic63,
           R.drawable.picture150,
           R.drawable.fallback02,
   };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // Hiding the action bar leaves the whole screen to the pager.
        getSupportActionBar().hide();
        // Declared final so the anonymous click listener below can read the pager's current
        // position.
        final ViewPager viewPager =findViewById(R.id.viewpager2);
        imageView=findViewById(R.id.shareit);
        // The adapter gets this same array, so its page count is images.length and every pager
        // position is a valid index below.
        viewPager.setAdapter(new ViewPagerAdapter(getApplicationContext(), images));


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page the user is looking at when tapping share.
                int pos=viewPager.getCurrentItem();

                int image2share=images[pos];
                // Decodes the drawable at full resolution on every tap, separately from the copy
                // Glide shows on the page.
                Bitmap  bitmap = BitmapFactory.decodeResource(getResources(),image2share);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The image is stored in the media store so other apps can read it through a content URI;
                // it is null when the store can't take the image, and then nothing is shared.
                String stored = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        bitmap, "mehndi pic", null);
                if (stored == null) return;
                // The string returned by the media store is parsed into the content URI that the
                // receiving app reads as the stream.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                // Wrapping the intent in a chooser makes Android show the app picker with the
                // title "Select" each time.
                startActivity(Intent.createChooser(share, "Select"));
            }
        });



    }
}

/*
 * Menu screen for funny images that opens the image list in mode "2" or "1", or the manage list in
 * mode "1". It shows the user's coin count on creation. The count is reloaded only after the mode
 * "2" list returns, because that is the only launch whose request code is checked in
 * onActivityResult.
 */
package net.veltenia.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ImageFunKanriActivity extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fun_kanri);
        TextView txtNumberCoin = findViewById(R.id.txtXu);
        ProgressBar progressBar = findViewById(R.id.progress_getcoin);
        // Fills the coin TextView and uses the ProgressBar while the user data loads.
        loadUserWithProgress(txtNumberCoin,progressBar);
    }


    public void xem_img_fun(View v)
    {
        try {
            Intent intent = new Intent(this, XemListImageActivity.class);
            intent.putExtra("modeViewImage", "2");
            // Request code 9991 is what onActivityResult checks to reload the coin count when this
            // list closes.
            startActivityForResult(intent, 9991);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void History(View v)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Returns from request 999 or any other code skip the reload, so the count shown can
            // be stale after the mode "1" list.
            if (requestCode == 9991) {
                TextView txtNumberCoin = findViewById(R.id.txtXu);
                ProgressBar progressBar = findViewById(R.id.progress_getcoin);
                loadUserWithProgress(txtNumberCoin, progressBar);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void my_up_img_fun(View v)
    {
        try {
            Intent intent = new Intent(this, XemListImageActivity.class);
            intent.putExtra("modeViewImage", "1");
            // Request code 999 is not handled in onActivityResult, so nothing is refreshed on
            // return.
            startActivityForResult(intent, 999);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Opens the manage list of the user's own images (mode "1"), where an image can be deleted.
     */
    public void kanri_img_fun(View v)
    {
        try {
            Intent intent = new Intent(this, KanriListImageActivity.class);
            intent.putExtra("modeViewImage", "1");
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void up_img_fun(View v)
    {
    }
    public void back(View v)
    {
        // Closes this screen and returns to the activity below it.
        finish();
    }
}

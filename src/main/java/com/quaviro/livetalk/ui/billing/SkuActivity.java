/*
 * Screen for buying coins. It shows the product list that the BillingManager singleton already
 * holds inside a SkuFragment. When that list is null or empty, it shows a centred toast and closes
 * at once. The Up arrow acts like Back.
 */
package com.quaviro.livetalk.ui.billing;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quaviro.livetalk.BillingManager;

import billing.ProductDetailsItem;

import java.util.List;

import org.bradarex.apprtc.R;

public class SkuActivity extends AppCompatActivity {


    private SkuFragment skuFragment;
    private List<ProductDetailsItem> skuDetailsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sku);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        String title = "Buy coins";
        actionBar.setTitle(title);

        // The list is read once here; products loaded later do not appear until the screen is
        // reopened.
        skuDetailsList = BillingManager.getInstance().productDetailsList;

        if (skuDetailsList != null && skuDetailsList.size() != 0) {
            skuFragment = SkuFragment.newInstance(skuDetailsList);
            // commitNow attaches the fragment synchronously, so it is in place before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, skuFragment)
                    .commitNow();
        } else {
            // The application context lets the toast outlive this activity, which finishes right
            // after.
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Service is not started yet, please try after few moments",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }

    }

    /**
     * Up is routed to onBackPressed, so it returns to the previous screen rather than to a
     * declared parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

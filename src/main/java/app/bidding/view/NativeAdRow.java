/*
 * Places a native ad row as an Android view over the game scene, at a rectangle given in game
 * coordinates. It works like NativeAdPopup but uses the native_ad_row layout, the my_template2
 * template and the native_ad_popup2 view. Both show and hide run on the UI thread. show adds a
 * view only when ConsentManager's provider holds a NativeAd. hide removes that view and calls the
 * provider's onResume.
 */
package app.bidding.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solsalia.cardgame29.R;

import app.core.AppContext;
import app.graphics.ConsentManager;
import app.graphics.ScreenSizeManager;

public class NativeAdRow {

    /**
     * The row view added by the latest show, or null before one is added. hide only acts on this
     * reference.
     */
    View rowView = null;
    int rowWidth, rowHeight;
    int posX, posY;

    public NativeAdRow(int posX, int posY, int width, int height) {

        setBounds(posX, posY, width, height);
    }

    private void setBounds (int posX, int posY, int width, int height) {

        this.posX = posX;
        this.posY = posY;
        this.rowWidth = width;
        this.rowHeight = height;
    }

    /**
     * Does nothing when no row has been added. Otherwise the view is hidden, removed from the root
     * layout, and the provider is resumed.
     */
    public void hide() {

        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rowView != null) {
                    rowView.setVisibility(View.GONE);
                    ((ViewGroup) AppContext.getActivity().findViewById(R.id.rootId)).removeView(rowView);
                    ConsentManager.getProvider().onResume();
                }
            }
        });
    }

    public void show() {

        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object consentProvider = ConsentManager.getProvider().getView();
                // If the provider's view is not a NativeAd, no row is added.
                if (consentProvider instanceof NativeAd) {
                    ScreenSizeManager screenSizeManager = ScreenSizeManager.getInstance();

                    ViewGroup rowContainer = (ViewGroup) AppContext.getActivity().findViewById(R.id.rootId);
                    float containerWidth = rowContainer.getWidth();
                    float containerHeight = rowContainer.getHeight();

                    // Scale game coordinates to the root view's pixel size
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams((int) (rowWidth * containerWidth / screenSizeManager.getCamera().b()), (int) (rowHeight * containerHeight / screenSizeManager.getCamera().a()));

                    layoutParams.leftMargin = (int)(posX * containerWidth / screenSizeManager.getCamera().b());
                    layoutParams.topMargin = (int)(posY * containerHeight / screenSizeManager.getCamera().a());

                    // Inflated with attachToRoot false, so the scaled params passed to addView
                    // take effect.
                    rowView = AppContext.getActivity().getLayoutInflater().inflate(R.layout.native_ad_row, rowContainer, false);

                    rowContainer.addView(rowView, layoutParams);
                    // Added as GONE. native_ad_popup2 is made visible only once the ad has been
                    // set on the template.
                    rowView.setVisibility(View.GONE);

                    // Style native ad view
                    s1.a_2 styles = new s1.a_2
                            .a_3()
                            .b(new ColorDrawable(Color.WHITE))
                            .a();

                    TemplateView template = AppContext.getActivity().findViewById(R.id.my_template2);
                    template.setStyles(styles);

                    template.setNativeAd((NativeAd) consentProvider);

                    AppContext.getActivity().findViewById(R.id.native_ad_popup2).setVisibility(View.VISIBLE);

                }

            }
        });
    }
}

/*
 * Shows a native ad as an Android view placed over the game scene, at a rectangle given in game
 * coordinates. show and hide both post their work to the UI thread. show does nothing unless
 * ConsentManager's provider currently holds a NativeAd. hide takes the view out of the root layout
 * and calls the provider's onResume.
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

public class NativeAdPopup {

    /**
     * The view inflated by the latest show. It stays null until a show finds a NativeAd, and hide
     * only removes this one view.
     */
    View popupView = null;
    int popupWidth, popupHeight;
    int posX, posY;

    public NativeAdPopup(int posX, int posY, int width, int height) {

        setBounds(posX, posY, width, height);
    }

    /**
     * Stores the rectangle in game units; show converts it to pixels.
     */
    private void setBounds (int posX, int posY, int width, int height) {

        this.posX = posX;
        this.posY = posY;
        this.popupWidth = width;
        this.popupHeight = height;
    }

    /**
     * Does nothing if no popup has been inflated yet.
     */
    public void hide() {

        AppContext.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(popupView != null) {
                    popupView.setVisibility(View.GONE);
                    ((ViewGroup) AppContext.getActivity().findViewById(R.id.rootId)).removeView(popupView);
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
                // Any other kind of provider view leaves the screen unchanged.
                if (consentProvider instanceof NativeAd) {
                    ScreenSizeManager screenSizeManager = ScreenSizeManager.getInstance();

                    ViewGroup menuContainer = (ViewGroup) AppContext.getActivity().findViewById(R.id.rootId);
                    float containerWidth = menuContainer.getWidth();
                    float containerHeight = menuContainer.getHeight();

                    // Scale game coordinates to the root view's pixel size
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams((int) (popupWidth * containerWidth / screenSizeManager.getCamera().b()), (int) (popupHeight * containerHeight / screenSizeManager.getCamera().a()));

                    // Margins are converted the same way, so posX 100 with that container and
                    // camera gives a left margin of 200 px.
                    layoutParams.leftMargin = (int)(posX * containerWidth / screenSizeManager.getCamera().b());
                    layoutParams.topMargin = (int)(posY * containerHeight / screenSizeManager.getCamera().a());

                    // Inflated without attaching, so it can be added with the converted layout
                    // params on the next line.
                    popupView = AppContext.getActivity().getLayoutInflater().inflate(R.layout.native_ad_popup, menuContainer, false);

                    menuContainer.addView(popupView, layoutParams);
                    // The popup view is added as GONE. Only after the native ad is set on the
                    // template is the native_ad_popup view made visible.
                    popupView.setVisibility(View.GONE);

                    // Style native ad view
                    s1.a_2 styles = new s1.a_2
                            .a_3()
                            .b(new ColorDrawable(Color.WHITE))
                            .a();

                    // Looked up through the activity, so it finds the template in the root layout
                    // that was just added.
                    TemplateView template = AppContext.getActivity().findViewById(R.id.my_template);
                    template.setStyles(styles);

                    template.setNativeAd((NativeAd) consentProvider);

                    AppContext.getActivity().findViewById(R.id.native_ad_popup).setVisibility(View.VISIBLE);

                }

            }
        });
    }
}

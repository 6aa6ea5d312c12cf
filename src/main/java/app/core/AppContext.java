package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.solsalia.cardgame29.CardGame29Application;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.cards.Card;
import app.cards.CardComparator;
import app.cards.GamePhase;
import app.cards.Seat;
import app.crypto.DeviceInfo;
import app.game.GameUtils;
import app.game.session.GameMode;
import app.graphics.ScreenSizeManager;
import app.logging.Logging;
import app.prefs.AppPreferences;
import drarivia.DrariViaPreferences;
import galdano.BridgeUtils;
import settings.GameSettings;

/**
 * A static front over the one MainControllerActivity: its game mode and multiplayer phase, and the
 * small services the screens share (toasts, dates, avatar files, support-mail text).
 */
public class AppContext {
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    private static final AppContext instance = new AppContext();
    private static MainControllerActivity activity;

    public static void init(MainControllerActivity mainActivity) {
        activity = mainActivity;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static MainControllerActivity getActivity() {
        return activity;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    /** The activity, or the Application before the activity exists. */
    public static Context getContext() {
        return activity != null ? activity : CardGame29Application.getInstance();
    }

    /** Kept for the player views; they read none of it. */
    public static GameSettings getGameSettings() {
        return null;
    }

    public static GameMode getGameMode() {
        return activity == null ? null : activity.getCurrentScreen();
    }

    public static GameMode getCurrentMode() {
        return getGameMode();
    }

    public static GameMode getCurrentScreen() {
        return getGameMode();
    }

    public static boolean isMultiplayer() {
        return activity != null && activity.isMultiplayer();
    }

    public static boolean isMultiplayerGame() {
        return isMultiplayer();
    }

    public static boolean isMultiPlayerGame() {
        return isMultiplayer();
    }

    public static boolean isOnlineGame() {
        return isMultiplayer();
    }

    public static GamePhase getGamePhase() {
        return activity == null ? null : activity.getMultiplayerGame();
    }

    public static GamePhase getGameState() {
        return getGamePhase();
    }

    public static void setGamePhase(GamePhase phase) {
        activity.setMultiplayerGame(phase);
    }

    /** True while a multiplayer game runs and is not over. */
    public static boolean isGameInProgress() {
        GamePhase phase = getGamePhase();
        return isMultiplayer() && phase != null && phase != GamePhase.GAME_OVER;
    }

    public static void showToast(final String text, final int length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, length).show();
            }
        });
    }

    /** Epoch 0 for a null or unreadable date, so callers can compare without a check. */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /** The device, Android and app versions and the user id, for the support e-mail. */
    public static String getLogInfo() {
        Context context = getContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "unknown";
        }
        return "Device: " + DeviceInfo.getDeviceName() + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nApp version: " + version + "\nUser: " + AppPreferences.peekInstance().getUserUuid() + "\n";
    }

    /** getLogInfo plus the stored premium pass purchase. */
    public static String getDrariViaLogInfo() {
        DrariViaPreferences prefs = DrariViaPreferences.getInstance();
        return getLogInfo() + "Premium status: " + prefs.getStatus() + "\nOrder: " + prefs.getOrderId()
                + "\nProduct: " + prefs.getProductId() + "\nBase plan: " + prefs.getBasePlanId()
                + "\nPurchase time: " + prefs.getPurchaseTime() + "\nDuration: " + prefs.getDuration() + "\n";
    }

    public static boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The table keeps one layout on every screen. */
    public static boolean isCompactMode() {
        return false;
    }

    public static boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void sortCards(List<Card> cards) {
        Collections.sort(cards, new CardComparator());
    }

    /** The seat opposite, the partner who sits out a single hand. */
    public static Seat mapSeat(Seat seat) {
        return BridgeUtils.getPartner(seat);
    }

    public static String getSeatName(Seat seat) {
        return GameUtils.getPlayerName(seat);
    }

    public static String getAvatarFilePath(Seat seat) {
        return getContext().getFilesDir().getAbsolutePath() + "/avatar_" + seat.name() + ".png";
    }

    public static String getAvatarPath(Seat seat) {
        return getAvatarFilePath(seat);
    }

    /**
     * A sprite of the seat's avatar file at (x, y) in its parent, width units wide; units are tens
     * of design pixels. A missing file fails as the texture opens it.
     */
    public static na.b_2 createAvatarSprite(Seat seat, int x, int y, int width, int height) {
        final String path = getAvatarFilePath(seat);
        ab.a_2 texture = new fb.a_2(activity.n(), new ob.a_2() {
            @Override
            public InputStream a() throws IOException {
                return new FileInputStream(path);
            }
        }, ab.f_2.k);
        texture.load();
        ScreenSizeManager size = ScreenSizeManager.getInstance();
        na.b_2 sprite = new na.b_2(size.scaledWidth(x * 10), size.scaledHeight(y * 10), gb.e_2.d(texture), activity.o());
        sprite.Q(size.scaledWidth(width * 10) / sprite.getWidth());
        return sprite;
    }

    /** Writes the picked image to the seat's avatar file. */
    public static void saveRealAvatar(String imageLocation, Bitmap image, Seat side) {
        try (FileOutputStream out = new FileOutputStream(getAvatarFilePath(side))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logging.getLogger().exception("AppContext", "Avatar not saved", e);
        }
    }
}

/*
 * Static helpers for the card game: seat arithmetic, card and bid lookups, localized strings,
 * scaling of resource values to the screen, and Android sharing, clipboard, toast and browser
 * intents. Localized text goes through getString, which reads localizedContext, so setLocale must
 * run before any helper that builds a string, or a NullPointerException follows. Player names come
 * from playerProfiles, which setPlayerProfile fills and clearProfiles empties; seat names saved in
 * preferences and fixed resource strings serve as fallbacks. Work that must touch the UI is posted
 * to the UI thread of the context held by ScreenSizeManager, which is cast to Activity.
 */
package app.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import com.solsalia.cardgame29.CardGame29Application;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.payloads.UserProfile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import app.cards.BidAction;
import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.crypto.ScreenshotSharer;
import app.event.EventManager;
import app.event.EventType;
import app.game.session.BidAnimator;
import app.game.session.RemoteConfigManager2;
import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.graphics.TextureManager;
import app.logging.AppLogger;
import app.prefs.AppPreferences;
import app.settings.Language;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.RectangleButton;

import y6.FontStyle;
import y6.SpriteSheet;
import y6.SpriteSlot;

import color.Color;

import app.core.AppContext;
import app.scene.SceneType;


import app.theme.ScoreMode;


import network.Connection;

import org.andengine.util.modifier.IModifier;




public abstract class GameUtils {
	private static String TAG = "g";
	private static Locale currentLocale = new Locale(Language.DEFAULT.getCode());
	/**
	 * Assigned only by setLocale and null until then; getString dereferences it on every call.
	 */
	private static Context localizedContext;
	
	/**
	 * Read by getPlayerName; a seat with no entry here falls back to the preference name and then
	 * to resource strings.
	 */
	private static Map<Seat,UserProfile> playerProfiles = new HashMap<Seat, UserProfile>(4);
	
	// Devanagari digits keyed by their ASCII counterparts
	private static HashMap devanagariDigits = new HashMap<Character,Character>();
	
	static {
		devanagariDigits.put('0','\u0966');
		devanagariDigits.put('1','\u0967');
		devanagariDigits.put('2','\u0968');
		devanagariDigits.put('3','\u0969');
		devanagariDigits.put('4','\u096A');
		devanagariDigits.put('5','\u096B');
		devanagariDigits.put('6','\u096C');
		devanagariDigits.put('7','\u096D');
		devanagariDigits.put('8','\u096E');
		devanagariDigits.put('9','\u096F');
	}

	/**
	 * These are fetched from ColorCache during class initialization, so the cache must be usable
	 * the first time GameUtils is touched.
	 */
	public static final Color paleBlue = ColorCache.getInstance().getRgbColor(225, 244, 255);
	public static final Color pinkColor = ColorCache.getInstance().getRgbColor(255, 219, 243);
	public static final Color blueColor = ColorCache.getInstance().getRgbColor(60, 90, 154);
	public static final Color purpleColor = ColorCache.getInstance().getRgbColor(145, 61, 172);
	
	public static CustomTiledSprite createSpriteFromRegion(SpriteSlot slot, int imageWidth, int imageHeight) {
		return SpriteManager.getInstance().getTiledSprite(slot, imageWidth, imageHeight);
	}
	
	public static gb.c_2 createTableView(SpriteSheet spriteSheet) {
		return TextureManager.getInstance().getTiledImage(spriteSheet);
	}

    // Maps a global seat position (1-4) to a position relative to the player's own seat
    public static int relativePosition(int myPositionInGlobalReferenceId, int globalPositionToConvertId) {
        // Both positions must lie in 1..4; anything else throws before any arithmetic.
        if (myPositionInGlobalReferenceId < 1
                || myPositionInGlobalReferenceId > 4
                || globalPositionToConvertId < 1
                || globalPositionToConvertId > 4) {
            throw new IllegalStateException("Incorrect values of myPositionInGlobalReferenceId: "
                    + myPositionInGlobalReferenceId + "; OR globalPositionToConvertId: "
                    + globalPositionToConvertId);
        }

        // The own seat always maps to 1. Example: own seat 3 and target 1 give 1 - 3 + 1 = -1,
        // which the wrap below turns into 3. Results always land in 1..4.
        int result = (globalPositionToConvertId - myPositionInGlobalReferenceId) + 1;

        if (result < 1) {
            result += 4;
        }
        return result;
    }

    /**
     * A null invitee name becomes empty so the format call still fills its slot; the game code is
     * upper-cased, and a null code would throw here.
     */
    public static void shareGameInvite(String gameCode, String inviteeName, int buttonId) {
        String text;

        if (inviteeName == null) {
            inviteeName = "";
        }
        Activity activity = AppContext.getActivity();
        text = getString(R.string.multiplayer_invite_share, inviteeName, gameCode.toUpperCase());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);

        // The dedicated button restricts this same intent to one messaging app's package; any
        // other id opens the general chooser.
        if (buttonId == R.id.whatsapp_share_btn) {
            shareViaWhatsApp(share, AppContext.getActivity());
        } else {
            try {
                activity.startActivityForResult(
                        Intent.createChooser(share, getString(R.string.share)), 0);
            } catch (Exception e) {
                AppContext.showToast(getString(R.string.error_in_operation), 1);
            }
        }
    }

    /**
     * The current time is compared with a fixed cutoff parsed using a day/month/year pattern; if
     * parsing fails, the method reports not expired.
     */
    public static boolean isExpired() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date expiryDate = null;
        try {
            expiryDate = dateFormat.parse("10/08/2020");
        } catch (ParseException e) {
            return false;
        }
        Date now = now();
        boolean isExpired = now.after(expiryDate);
        return isExpired;
    }

    public static void openPlayStore() {
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        // The link comes from a string resource, and setPackage limits resolution to the store
        // app.
        playStoreIntent.setData(Uri.parse(GameUtils.getString(R.string.play_store_link)));
        playStoreIntent.setPackage("com.android.vending");
        GameUtils.getActivityContext().startActivity(playStoreIntent);
    }

    public static void openFeedbackForm() {
        Intent feedbackFormIntent = new Intent(Intent.ACTION_VIEW);
        feedbackFormIntent.setData(Uri.parse(GameUtils.getString(R.string.customer_feedback_form_link)));
        GameUtils.getActivityContext().startActivity(feedbackFormIntent);
    }

    public static void openUrl(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // resolveActivity returns null when no installed app can view the URL; in that case
        // nothing is launched and the call returns silently.
        if (intent.resolveActivity(GameUtils.getActivityContext().getPackageManager()) != null) {
            GameUtils.getActivityContext().startActivity(intent);
        }
    }

    public static void clearProfiles() {
		playerProfiles.clear();
	}
	
	private static void shareViaWhatsApp(Intent share, Activity activity) {
		// setPackage changes the caller's intent object itself; the chooser then only offers that
		// package.
		share.setPackage("com.whatsapp");
		try {
			activity.startActivityForResult(
					Intent.createChooser(share, getString(R.string.share)), 0);
		} catch (ActivityNotFoundException ex) {
			// whatsapp app not installed
			AppContext.showToast(getString(R.string.whatsapp_not_found), 1);
		} catch (Exception e) {
			// Failures other than a missing app get the generic error message.
			AppContext.showToast(getString(R.string.error_in_operation), 1);
		}
	}

    /**
     * The toast is built inside runOnUiThread, so this can be called from any thread; the context
     * must be an Activity or the cast throws.
     */
    public static void showToast(String text) {
        final Context context = ScreenSizeManager.getInstance().getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void shareDefaultText(String currentWinnerName) {
        String text = getString(R.string.share_default);
        // The winner name is joined directly to the resource text, so any separator has to be part
        // of the resource string.
        ScreenshotSharer.getInstance().takeScreenshot(SceneType.GamePlay, currentWinnerName + text);
    }

    public static void setPlayerProfile(Seat seat, UserProfile profile) {
		playerProfiles.put(seat, profile);
	}

	public static void setLocale(Language language) {
		// The localized context is rebuilt from the application each time, and every later
		// getString call uses it.
		currentLocale = new Locale(language.getCode());
		localizedContext = LocaleContextFactory.createLocalizedContext(CardGame29Application.getInstance(), currentLocale);
	}

    public static boolean isAlphabetic(String text) {
        // The whole string must consist of ASCII letters, with at least one; an empty string
        // returns false.
        return Pattern.matches("[a-zA-Z]+", text);
    }

    public static void maybeAnimateShareButton(final AppLogger logger, final MainControllerActivity activity, final ga.a_2 widget) {
        // The threshold acts as a probability. With a threshold of 0.25, Math.random in [0,1)
        // animates about one call in four; 0 never animates and 1 or more always does.
        double threshold = RemoteConfigManager2.getInstance(activity).getShareButtonAnimationPercent();
        double animate = Math.random();
        logger.debug(TAG, "Random: " + animate + "; Threshold: " + threshold);
        if (animate < threshold) {
            logger.debug(TAG, "Animating share button.");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BidAnimator.getInstance().animateInDelayed(widget, 2000);
                }
            });
        }
    }

    public static String localizeNumber(int number) {
        String localeVal = Locale.getDefault().getLanguage();
        if(localeVal.equals("en")) {
            return String.valueOf(number);
        }
        else {
            return String.valueOf(number);
        }
    }

    /**
     * Clipboard access runs on the UI thread of the activity context.
     */
    public static void copyToClipboard(final String label, final String text) {
        ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) GameUtils.getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(label, text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    public static String bidTypeName(BidAction bidAction) {

		String bidTypeString;
		// Only BID and PASS have localized labels; any other action falls back to its enum
		// constant name.
		switch (bidAction) {
		case BID:
			bidTypeString = getString(R.string.bid_caps);
			break;
		case PASS:
			bidTypeString = getString(R.string.pass);
			break;
		default:
			bidTypeString = bidAction.name();
			break;
		}
		return bidTypeString;
	}

	public static String getBot1Name() {
		return "Bot-1";
	}

	public static String getBot2Name() {
		return "Bot-2";
	}

	/**
	 * Cards are laid out in blocks of 13 per suit: Club 0, Spade 13, Heart 26, Diamond 39. Any
	 * other suit shares the Diamond block.
	 */
	public static int cardIndex(Card card) {
        int index;
        switch (card.getSuit()) {
            case Club:
                index = 0;
                break;
            case Spade:
                index = 13;
                break;
            case Heart:
                index = 26;
                break;
            case Diamond:
            default:
                index = 39;
        }
        // Example: a heart with rank number 5 gives 26 + 4 = 30.
        index += card.getRank().getNumber() - 1;

        // The classic theme shifts every index by 65, so the heart 5 from the example above
        // becomes 95.
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            return index + 65;
        }
        return index;
	}

	public static Context getActivityContext() {
		// Returns the context registered with ScreenSizeManager, not the application context;
		// callers such as showToast cast it to Activity.
		return ScreenSizeManager.getInstance().getContext();
	}

	public static Date now() {
		return new Date();
	}

	public static int getIntegerRes(int resource) {
		return CardGame29Application.getInstance().getResources().getInteger(resource);
	}

	public static float getFloatRes(int resource) {
		// getValue with resolveRefs true follows resource references before the float is read.
		TypedValue typedValue = new TypedValue();
        CardGame29Application.getInstance().getResources().getValue(resource, typedValue, true);
        return typedValue.getFloat();
	}

	public static float getScaledWidth(int widthResource) {
        int width = CardGame29Application.getInstance().getResources().getInteger(widthResource);
        // Widths and heights go through the Int scaling variants, while getScaledX and getScaledY
        // use the plain ones.
        return ScreenSizeManager.getInstance().scaledWidthInt(width);
	}

	public static float getScaledHeight(int heightResource) {
        int height = CardGame29Application.getInstance().getResources().getInteger(heightResource);
        return ScreenSizeManager.getInstance().scaledHeightInt(height);
	}

	public static float getScaledX(int xResource) {
        int x = CardGame29Application.getInstance().getResources().getInteger(xResource);
        return ScreenSizeManager.getInstance().scaledWidth(x);
	}

	public static float getScaledY(int yResource) {
        int y = CardGame29Application.getInstance().getResources().getInteger(yResource);
        return ScreenSizeManager.getInstance().scaledHeight(y);
	}

	public static String getPlayerName(Seat seat) {
		// A stored profile wins; an empty map or a missing seat falls through to the preference
		// name.
		if (playerProfiles.size() > 0) {
			UserProfile userProfile = ((UserProfile) playerProfiles.get(seat));

			if(userProfile != null) {
				return userProfile.getName();
			}
		}

		String playerDisplayName = AppPreferences.peekInstance().getSeatName(seat);
		// An empty saved name means none was set, so fixed strings are used: South gets the "you"
		// string, North "partner", and East and West reuse the direction names.
		if (!playerDisplayName.equals("")) {
			return playerDisplayName;
		} else {
			switch (seat) {
			case North:
				return getString(R.string.partner);
			case South:
				return getString(R.string.you);
			case East:
				return getString(R.string.east);
			case West:
				return getString(R.string.west);
			default:
				return seat.name();
			}
		}
	}

	public static ha.f_2.a_2 createAnimationListener(final EventType eventType) {
		// The returned listener does nothing when the modifier starts and publishes eventType
		// through EventManager once it finishes.
		return new ha.f_2.a_2() {
			
			@Override
			public void onModifierStarted(IModifier<ga.b_2> pModifier, ga.b_2 pItem) {
                doNothing(pModifier, pItem);
			}

            public void publishEvent(IModifier<ga.b_2> pModifier, ga.b_2 pItem) {
                EventManager.getInstance().publish(eventType);
            }

            public void doNothing(IModifier<ga.b_2> pModifier, ga.b_2 pItem) {
            }

            @Override
			public void onModifierFinished(IModifier<ga.b_2> modifier, ga.b_2 item) {
                publishEvent(modifier, item);
			}
		};
	}

	public static Locale getLocale() {
		return currentLocale;
	}

	/**
	 * Unlike getPlayerName, this always gives compass names, including North and South.
	 */
	public static String getDirectionName(Seat seat) {
		String name;
		switch (seat) {
			case North:
				name = getString(R.string.north);
				break;
			case South:
				name = getString(R.string.south);
				break;
			case East:
				name = getString(R.string.east);
				break;
			case West:
				name = getString(R.string.west);
				break;
			default:
				name = seat.name();
		}
		return name;
	}

    public static String getConnectionErrorMessage(Connection.ConnectionError error) {
        
    	// A null error gets the same generic failure text as the connection and session cases
    	// below.
    	if (error == null) {
            return getString(R.string.failed_to_connect);
        }

    	String errorMessage;
        switch (error) {
            case SERVER_DOWN:
                errorMessage = getString(R.string.server_down);
                break;
            case UNABLE_TO_CONNECT_TO_SERVER:
            case COULDNT_CONNECT_TO_UP_SERVER:
            case INVALID_SESSION_ID:
            case INVALID_UP_ENDPOINT_CONFIG:
                errorMessage = getString(R.string.failed_to_connect);
                break;
            // This is the only case that asks the user to update the app.
            case MIN_VERSION_REQUIRED:
                errorMessage = getString(R.string.app_needs_to_be_updated);
                break;
            default:
                errorMessage = getString(R.string.failed_to_connect);
        }
        return errorMessage;
    }

	/**
	 * The button is sized from unscaled integer resources, while the label wraps at the scaled
	 * width so the text fits on screen.
	 */
	public static RectangleButton createAchievementRow(int x, int y, int bestAchievementId) {
		RectangleButton button = new RectangleButton(x, y, getIntegerRes(R.integer.achievement_row_new_text_wrapper_width),
				getIntegerRes(R.integer.achievement_row_new_text_wrapper_height));
		button.setColor(Color.HIGHLIGHT);

		pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS,
                getScaledX(R.integer.achievement_row_new_text_wrapper_width), nb.b_2.CENTER);

		ga.a_2 achievementText = new CustomText(getIntegerRes(R.integer.achievement_row_new_text_x),
                getIntegerRes(R.integer.achievement_row_new_text_y), FontStyle.ROBOTO_BOLD_30_WHITE,
                getString(R.string.new_achievement), labelStyle);

		// The achievement id is stored as the text's tag.
		achievementText.setTag(bestAchievementId);
		button.addChild(achievementText);
		return button;
	}

	public static int getSeatOffset(Seat seat) {
		// offset is 0, 1 or 2, so the seats cover disjoint ranges: East 0..2, West 3..5, South
		// 6..8, North 9..11. Example: West with offset 2 returns 5.
		int offset = (int) (Math.random() * 3);
		switch (seat) {
			case North:
				return (9 + offset);
			case South:
				return (6 + offset);
			case East:
				return (0 + offset);
			case West:
				return (3 + offset);
			default:
				throw new IllegalArgumentException();
		}
	}

    public static String randomLowerCaseString() {
        // The length comes from remote config; a null value means the default of 4 letters is
        // used.
        Long codeLength = RemoteConfigManager2.getInstance(AppContext.getActivity()).getGameCodeLength();
        if (codeLength == null) {
            // fall back to a default length
            codeLength = 4L;
        }
        Random random = new Random();
        StringBuilder builder = new StringBuilder(codeLength.intValue());
        for (int i = 0; i < codeLength; i++)
            builder.append((char)('a' + random.nextFloat() * ('z' - 'a' + 1)));
        return builder.toString();
    }

    // Deltas 0..6 stay as they are, -1..-6 map to 7..12, larger values are clamped
    public static int normalizeDelta(int scorePoints) {
    	// Traced values: 9 returns 6, 4 stays 4, -3 becomes 3 + 6 = 9, and -10 returns 12.
    	if (scorePoints >= 6) {
    		return 6;
    	} else if (scorePoints >= 0) {
    		return scorePoints;
    	} else if (scorePoints >= -6) {
    		return scorePoints * -1 + 6;
    	} else {
    		return 12;
    	}
    }

    public static String getString(int resource, Object... args) {
        // args fill the format specifiers of the resource, as with the invitee name and game code
        // in shareGameInvite.
        return localizedContext.getString(resource, args);
    }

    public static String getSuitName(Suit suit) {
		String name;
    	// Each known suit gets a localized name; any other value falls back to its enum constant
    	// name.
    	switch (suit) {
			case Club:
				name = getString(R.string.club);
				break;
			case Spade:
				name = getString(R.string.spade);
				break;
			case Heart:
				name = getString(R.string.heart);
				break;
			case Diamond:
				name = getString(R.string.diamond);
				break;
			default:
				name = suit.name();
		}
    	return name;
    }
}

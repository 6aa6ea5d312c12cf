/*
 * Builds and starts the animations for the bidding widgets. Bid and pass buttons move between a
 * start x and their resting x, and the multi-bid button moves on both axes; a bid bubble gets a
 * 1.0 to 1.3 and back sequence. Factory methods return configured modifiers for the caller to
 * register, while the animateIn methods register directly on a given widget. Some modifiers carry
 * listeners that hide a widget or publish an EventType, so other code can react through
 * EventManager. One lazily created instance is shared.
 */
package app.game.session;

import android.os.Handler;

import com.solsalia.cardgame29.R;

import org.andengine.util.modifier.IModifier;

import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.settings.AnimationDuration;

public class BidAnimator {

    private static BidAnimator instance;

    private BidAnimator() {
    }

    /**
     * Listener that only hides the widget. The hiding runs from onModifierStarted and
     * onModifierFinished does nothing, so the widget becomes invisible as soon as the modifier
     * begins.
     */
    private ha.f_2.a_2 createHideListener( final ga.a_2 widget ) {
        return new ha.f_2.a_2() {
            public void onModifierStarted( IModifier modifier, ga.b_2 item ) {
                hideWidget( modifier, item );
            }

            public void onModifierFinished( IModifier modifier, ga.b_2 item ) {
            }

            public void hideWidget( IModifier modifier, ga.b_2 item ) {
                widget.setVisible( false );
            }
        };
    }

    /**
     * Works like the hide listener but publishes eventType before hiding, both from
     * onModifierStarted, so subscribers are notified before setVisible(false) runs.
     */
    private ha.f_2.a_2 createHideAndEmitListener( final ga.a_2 widget, final EventType eventType ) {
        return new ha.f_2.a_2() {

            public void onModifierStarted( IModifier modifier, ga.b_2 item ) {
                hideAndEmit( modifier, item );
            }

            public void hideAndEmit( IModifier modifier, ga.b_2 item ) {
                EventManager.getInstance().publish( eventType );
                widget.setVisible( false );
            }

            public void onModifierFinished( IModifier modifier, ga.b_2 item ) {
            }
        };
    }

    public static BidAnimator getInstance() {
        if( instance == null ) {
            instance = new BidAnimator();
        }
        return instance;
    }

    /**
     * Listener with no widget that publishes eventType from onModifierStarted. It is used by the
     * bid-button entry and the multi-bid exit.
     */
    private ha.f_2.a_2 createEmitListener( final EventType eventType ) {
        return new ha.f_2.a_2() {
            public void onModifierStarted( IModifier modifier, ga.b_2 item ) {
                emit( modifier, item );
            }

            public void emit( IModifier modifier, ga.b_2 item ) {
                EventManager.getInstance().publish( eventType );
            }

            public void onModifierFinished( IModifier modifier, ga.b_2 item ) {
            }
        };
    }

    public void animateInQuick( ga.a_2 widget ) {
        // Start and end x are both the widget's current x, and the same holds for y, so the
        // position arguments keep it in place. This quick form uses 0.3F and 1, where animateIn
        // uses 0.5F and 2.
        ha.g_2 pulseModifier = new ha.g_2( 0.3F, widget.getX(), widget.getX(), widget.getY(), widget.getY(), 18.0F, 1 );
        pulseModifier.setRemoveWhenFinished( true );
        widget.registerModifier( pulseModifier );
    }

    public void animateIn( ga.a_2 widget ) {
        ha.g_2 pulseModifier = new ha.g_2( 0.5F, widget.getX(), widget.getX(), widget.getY(), widget.getY(), 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        widget.registerModifier( pulseModifier );
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. delayTime is in milliseconds, and animateIn reads the widget's coordinates when run
     * fires, not at the time of this call.
     */
    public void animateInDelayed( final ga.a_2 widget, int delayTime ) {
        (new Handler()).postDelayed( new Runnable() {
            public void run() {
                animateIn( widget );
            }
        }, delayTime );
    }

    public ha.f_2 createBubbleZoomModifier() {
        // The zoom-out starts at the zoom-in's end value of 1.3 and returns to 1.0, so the
        // sequence ends where it began.
        ha.m_2 zoomIn = new ha.m_2( AnimationDuration.BID_BUBBLE_ZOOM_IN_DURATION.getDuration(), 1.0F, 1.3F, cc.g_2.b() );
        ha.m_2 zoomOut = new ha.m_2( AnimationDuration.BID_BUBBLE_ZOOM_OUT_DURATION.getDuration(), 1.3F, 1.0F, cc.h_2.b() );
        ha.n_2 sequence = new ha.n_2( zoomIn, zoomOut );
        sequence.setRemoveWhenFinished( true );
        return sequence;
    }

    public ha.f_2 createButtonEntryModifier() {
        // Start and end come from getIntegerRes unscaled, whereas the pulse methods use
        // getScaledX. The attached listener publishes BID_BUTTON_ENTRY_DONE.
        ha.i_2 moveModifier = new ha.i_2( AnimationDuration.BUTTON_ENTRY_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.bid_button_modern_start_x ), GameUtils.getIntegerRes( R.integer.bid_button_x ),
                createEmitListener( EventType.BID_BUTTON_ENTRY_DONE ), cc.b_2.b() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ha.f_2 createButtonExitModifier( ga.a_2 widget ) {
        // Exact reverse of the entry move, from bid_button_x back to bid_button_modern_start_x.
        // Its listener hides the widget and publishes BID_BUTTONS_EXIT_DONE.
        ha.i_2 moveModifier = new ha.i_2( AnimationDuration.BUTTON_EXIT_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.bid_button_x ), GameUtils.getIntegerRes( R.integer.bid_button_modern_start_x ),
                createHideAndEmitListener( widget, EventType.BID_BUTTONS_EXIT_DONE ), cc.b_2.b() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ha.f_2 createBidButtonPulse() {
        // Uses the scaled resource position rather than a widget's live coordinates, so the pulse
        // stays at the button's configured spot.
        float xPos = GameUtils.getScaledX( R.integer.bid_button_x );
        float yPos = GameUtils.getScaledY( R.integer.bid_button_y );
        ha.g_2 pulseModifier = new ha.g_2( 0.5F, xPos, xPos, yPos, yPos, 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        return pulseModifier;
    }

    public ha.f_2 createMultiBidEntryModifier() {
        // The x and y moves share one duration and are passed together to ha.k_2 as an array. No
        // listener is attached, so this entry publishes nothing.
        AnimationDuration duration = AnimationDuration.MULTI_BID_BUTTON_ENTRY_DURATION;
        ha.i_2 moveModifier = new ha.i_2( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_start_x ), GameUtils.getIntegerRes( R.integer.multibid_button_x ),
                cc.b_2.b() );
        ha.j_2 moveyModifier = new ha.j_2( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_start_y ), GameUtils.getIntegerRes( R.integer.multibid_button_y ),
                cc.b_2.b() );
        ha.k_2 parallelModifier = new ha.k_2( new ha.f_2[] { moveModifier, moveyModifier } );
        parallelModifier.setRemoveWhenFinished( true );
        return parallelModifier;
    }

    public ha.f_2 createMultiBidExitModifier() {
        // Reuses the entry duration, so the exit takes as long as the entry. Start and end are the
        // entry's values swapped, and only this version attaches a listener, which publishes
        // MULTI_BID_BUTTON_EXIT_DONE.
        AnimationDuration duration = AnimationDuration.MULTI_BID_BUTTON_ENTRY_DURATION;
        ha.i_2 moveXModifier = new ha.i_2( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_x ), GameUtils.getIntegerRes( R.integer.multibid_button_start_x ),
                cc.b_2.b() );
        ha.j_2 moveYModifier = new ha.j_2( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_y ), GameUtils.getIntegerRes( R.integer.multibid_button_start_y ),
                cc.b_2.b() );
        ha.k_2 parallelModifier = new ha.k_2( createEmitListener( EventType.MULTI_BID_BUTTON_EXIT_DONE ), moveXModifier, moveYModifier );
        parallelModifier.setRemoveWhenFinished( true );
        return parallelModifier;
    }

    public ha.f_2 createPassButtonEntryModifier() {
        // Unlike the bid-button entry, no listener is attached, so the pass button's entry
        // publishes no event.
        ha.i_2 moveModifier = new ha.i_2( AnimationDuration.BUTTON_ENTRY_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.pass_button_modern_start_x ), GameUtils.getIntegerRes( R.integer.pass_button_x ),
                cc.b_2.b() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ha.f_2 createPassButtonExitModifier( ga.a_2 widget ) {
        // Hides the widget without publishing anything; BID_BUTTONS_EXIT_DONE comes only from the
        // bid button's exit modifier.
        ha.i_2 moveModifier = new ha.i_2( AnimationDuration.BUTTON_EXIT_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.pass_button_x ), GameUtils.getIntegerRes( R.integer.pass_button_modern_start_x ),
                createHideListener( widget ), cc.b_2.b() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ha.f_2 createPassButtonPulse() {
        // Same 0.5F and 2 as the bid pulse, but placed at the pass button's scaled position.
        float xPos = GameUtils.getScaledX( R.integer.pass_button_x );
        float yPos = GameUtils.getScaledY( R.integer.pass_button_y );
        ha.g_2 pulseModifier = new ha.g_2( 0.5F, xPos, xPos, yPos, yPos, 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        return pulseModifier;
    }
}

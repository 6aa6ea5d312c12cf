package app.game.session;

import android.os.Handler;

import com.solsalia.cardgame29.R;

import org.andengine.util.modifier.IModifier;

import easing.EaseBackOut;
import easing.EaseInOutSine;
import easing.EaseOutSine;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import modifier.ModifierBase;
import modifier.MoveXModifier;
import modifier.MoveYModifier;
import modifier.ParallelModifier;
import modifier.PulseModifier;
import modifier.ScaleModifier;
import modifier.SequenceModifier;
import app.settings.AnimationDuration;
import widget.Widget;
import widget.WidgetView;

/**
 * Builds the bid and pass button animations. Each factory call returns a new modifier, which is
 * removed from its widget when finished.
 */
public class BidAnimator {

    private static BidAnimator instance;

    private BidAnimator() {
    }

    /**
     * Hides the widget when the modifier starts. The finish callback does nothing.
     */
    private ModifierBase.Listener createHideListener( final Widget widget ) {
        return new ModifierBase.Listener() {
            public void onModifierStarted( IModifier modifier, WidgetView item ) {
                hideWidget( modifier, item );
            }

            public void onModifierFinished( IModifier modifier, WidgetView item ) {
            }

            public void hideWidget( IModifier modifier, WidgetView item ) {
                widget.setVisible( false );
            }
        };
    }

    /**
     * Publishes first and then hides, both from onModifierStarted.
     */
    private ModifierBase.Listener createHideAndEmitListener( final Widget widget, final EventType eventType ) {
        return new ModifierBase.Listener() {

            public void onModifierStarted( IModifier modifier, WidgetView item ) {
                hideAndEmit( modifier, item );
            }

            public void hideAndEmit( IModifier modifier, WidgetView item ) {
                EventManager.getInstance().publish( eventType );
                widget.setVisible( false );
            }

            public void onModifierFinished( IModifier modifier, WidgetView item ) {
            }
        };
    }

    /**
     * Lazy singleton with no locking, so get it from one thread only.
     */
    public static BidAnimator getInstance() {
        if( instance == null ) {
            instance = new BidAnimator();
        }
        return instance;
    }

    /**
     * The event is published when the modifier starts, not when it ends.
     */
    private ModifierBase.Listener createEmitListener( final EventType eventType ) {
        return new ModifierBase.Listener() {
            public void onModifierStarted( IModifier modifier, WidgetView item ) {
                emit( modifier, item );
            }

            public void emit( IModifier modifier, WidgetView item ) {
                EventManager.getInstance().publish( eventType );
            }

            public void onModifierFinished( IModifier modifier, WidgetView item ) {
            }
        };
    }

    public void animateInQuick( Widget widget ) {
        // Differs from animateIn only in the first argument, 0.3 instead of 0.5, and the last
        // argument, 1 instead of 2.
        PulseModifier pulseModifier = new PulseModifier( 0.3F, widget.getX(), widget.getX(), widget.getY(), widget.getY(), 18.0F, 1 );
        pulseModifier.setRemoveWhenFinished( true );
        widget.registerModifier( pulseModifier );
    }

    public void animateIn( Widget widget ) {
        PulseModifier pulseModifier = new PulseModifier( 0.5F, widget.getX(), widget.getX(), widget.getY(), widget.getY(), 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        widget.registerModifier( pulseModifier );
    }

    /**
     * new Handler() binds to the calling thread's Looper, so call this on a thread that has one.
     * delayTime is in milliseconds.
     */
    public void animateInDelayed( final Widget widget, int delayTime ) {
        (new Handler()).postDelayed( new Runnable() {
            public void run() {
                animateIn( widget );
            }
        }, delayTime );
    }

    public ModifierBase createBubbleZoomModifier() {
        // Scales 1.0 to 1.3 and back to 1.0, so the widget ends at its original scale.
        ScaleModifier zoomIn = new ScaleModifier( AnimationDuration.BID_BUBBLE_ZOOM_IN_DURATION.getDuration(), 1.0F, 1.3F, EaseInOutSine.getInstance() );
        ScaleModifier zoomOut = new ScaleModifier( AnimationDuration.BID_BUBBLE_ZOOM_OUT_DURATION.getDuration(), 1.3F, 1.0F, EaseOutSine.getInstance() );
        SequenceModifier sequence = new SequenceModifier( zoomIn, zoomOut );
        sequence.setRemoveWhenFinished( true );
        return sequence;
    }

    public ModifierBase createButtonEntryModifier() {
        // Slides in from the start x to the resting x. BID_BUTTON_ENTRY_DONE is published as the
        // move starts.
        MoveXModifier moveModifier = new MoveXModifier( AnimationDuration.BUTTON_ENTRY_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.bid_button_modern_start_x ), GameUtils.getIntegerRes( R.integer.bid_button_x ),
                createEmitListener( EventType.BID_BUTTON_ENTRY_DONE ), EaseBackOut.getInstance() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ModifierBase createButtonExitModifier( Widget widget ) {
        // Reverses the entry move. The widget is hidden and BID_BUTTONS_EXIT_DONE is published as
        // the move starts.
        MoveXModifier moveModifier = new MoveXModifier( AnimationDuration.BUTTON_EXIT_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.bid_button_x ), GameUtils.getIntegerRes( R.integer.bid_button_modern_start_x ),
                createHideAndEmitListener( widget, EventType.BID_BUTTONS_EXIT_DONE ), EaseBackOut.getInstance() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ModifierBase createBidButtonPulse() {
        // The pulse uses scaled coordinates, while the move modifiers use the raw integer
        // resources.
        float xPos = GameUtils.getScaledX( R.integer.bid_button_x );
        float yPos = GameUtils.getScaledY( R.integer.bid_button_y );
        PulseModifier pulseModifier = new PulseModifier( 0.5F, xPos, xPos, yPos, yPos, 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        return pulseModifier;
    }

    public ModifierBase createMultiBidEntryModifier() {
        AnimationDuration duration = AnimationDuration.MULTI_BID_BUTTON_ENTRY_DURATION;
        MoveXModifier moveModifier = new MoveXModifier( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_start_x ), GameUtils.getIntegerRes( R.integer.multibid_button_x ),
                EaseBackOut.getInstance() );
        MoveYModifier moveyModifier = new MoveYModifier( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_start_y ), GameUtils.getIntegerRes( R.integer.multibid_button_y ),
                EaseBackOut.getInstance() );
        // The X and Y moves run together, and the entry publishes no event.
        ParallelModifier parallelModifier = new ParallelModifier( new ModifierBase[] { moveModifier, moveyModifier } );
        parallelModifier.setRemoveWhenFinished( true );
        return parallelModifier;
    }

    public ModifierBase createMultiBidExitModifier() {
        // The exit reuses the entry duration, so both legs take the same time.
        AnimationDuration duration = AnimationDuration.MULTI_BID_BUTTON_ENTRY_DURATION;
        MoveXModifier moveXModifier = new MoveXModifier( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_x ), GameUtils.getIntegerRes( R.integer.multibid_button_start_x ),
                EaseBackOut.getInstance() );
        MoveYModifier moveYModifier = new MoveYModifier( duration.getDuration(),
                GameUtils.getIntegerRes( R.integer.multibid_button_y ), GameUtils.getIntegerRes( R.integer.multibid_button_start_y ),
                EaseBackOut.getInstance() );
        // Only the exit carries a listener; MULTI_BID_BUTTON_EXIT_DONE is published when it
        // starts.
        ParallelModifier parallelModifier = new ParallelModifier( createEmitListener( EventType.MULTI_BID_BUTTON_EXIT_DONE ), moveXModifier, moveYModifier );
        parallelModifier.setRemoveWhenFinished( true );
        return parallelModifier;
    }

    public ModifierBase createPassButtonEntryModifier() {
        MoveXModifier moveModifier = new MoveXModifier( AnimationDuration.BUTTON_ENTRY_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.pass_button_modern_start_x ), GameUtils.getIntegerRes( R.integer.pass_button_x ),
                EaseBackOut.getInstance() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ModifierBase createPassButtonExitModifier( Widget widget ) {
        // Unlike the bid exit, this only hides the widget and publishes no event.
        MoveXModifier moveModifier = new MoveXModifier( AnimationDuration.BUTTON_EXIT_DURATION.getDuration(),
                GameUtils.getIntegerRes( R.integer.pass_button_x ), GameUtils.getIntegerRes( R.integer.pass_button_modern_start_x ),
                createHideListener( widget ), EaseBackOut.getInstance() );
        moveModifier.setRemoveWhenFinished( true );
        return moveModifier;
    }

    public ModifierBase createPassButtonPulse() {
        float xPos = GameUtils.getScaledX( R.integer.pass_button_x );
        float yPos = GameUtils.getScaledY( R.integer.pass_button_y );
        // Uses the same pulse arguments as createBidButtonPulse, placed at the pass button
        // position.
        PulseModifier pulseModifier = new PulseModifier( 0.5F, xPos, xPos, yPos, yPos, 18.0F, 2 );
        pulseModifier.setRemoveWhenFinished( true );
        return pulseModifier;
    }
}

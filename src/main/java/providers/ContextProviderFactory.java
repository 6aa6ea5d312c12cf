/*
 * Builds a ConnectionParams from three value providers. The constructor and create only store the
 * providers. Each get call resolves a Context and two Clocks afresh and hands them to the static
 * provide, which constructs a new ConnectionParams every time.
 */
package providers;

import android.content.Context;

import factory.ProviderFactory;
import inject.ValueProvider;
import time.Clock;

/**
 * A provider-factory for {@link ConnectionParams}.
 */
public final class ContextProviderFactory implements ProviderFactory {

    private final ValueProvider contextProvider;

    private final ValueProvider firstProvider;

    private final ValueProvider secondProvider;


    public ContextProviderFactory(ValueProvider contextProvider, ValueProvider firstProvider, ValueProvider secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }



    public static ContextProviderFactory create(ValueProvider contextProvider,
                                                ValueProvider firstProvider,
                                                ValueProvider secondProvider) {
        return new ContextProviderFactory(
                contextProvider, firstProvider, secondProvider);
    }



    /**
     * Can be called on its own when the Context and Clocks are already at hand, bypassing the
     * stored providers.
     */
    public static ConnectionParams provide(Context context,
                                 Clock firstProvicer,
                                 Clock secondProvider) {
        return new ConnectionParams(context, firstProvicer, secondProvider);
    }



    @Override
    public ConnectionParams get() {
        // Arguments are evaluated left to right, so the providers are queried in the order
        // context, first, second; a wrong value type makes its cast throw ClassCastException.
        return provide((Context) contextProvider.get(), (Clock) firstProvider.get(), (Clock) secondProvider.get());
    }
}

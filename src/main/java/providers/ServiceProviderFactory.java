/*
 * Builds a Service from two value providers: get resolves both on every call and passes the
 * results to the static provide, which creates a new Service.
 */
package providers;

import android.content.Context;

import factory.ProviderFactory;
import inject.ValueProvider;

/**
 * A provider-factory for {@link Service}.
 */
public final class ServiceProviderFactory implements ProviderFactory {

    private final ValueProvider contextProvider;
    private final ValueProvider serviceProvider;

    public ServiceProviderFactory(ValueProvider contextProvier, ValueProvider serviceProvider) {
        this.contextProvider = contextProvier;
        this.serviceProvider = serviceProvider;
    }

    public static ServiceProviderFactory create(ValueProvider contextProvider,
                                                ValueProvider serviceProvider) {
        return new ServiceProviderFactory(contextProvider, serviceProvider);
    }

    /**
     * Takes the second value as Object and casts it to ConnectionParams here, so serviceProvider
     * must yield a ConnectionParams or this throws ClassCastException.
     */
    public static Service provide(Context context, Object connectionParams) {
        return new Service(context, (ConnectionParams) connectionParams);
    }

    @Override
    public Service get() {
        return provide((Context) contextProvider.get(), serviceProvider.get());
    }
}

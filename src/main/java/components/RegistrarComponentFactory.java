/*
 * Produces a Firebase component on demand, with the index fixed at construction choosing which
 * registrar's factory call runs against the container.
 */
package components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarComponentFactory implements ComponentFactory {

    /**
     * Picks the branch in create and never changes after construction.
     */
    public final int index;

    public RegistrarComponentFactory(int index) {
        this.index = index;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer container) {
        // Indices 0 to 3 each map to one registrar; any other value, including a negative one,
        // falls through to DefaultUserAgentPublisher.
        switch (index) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return ExecutorsRegistrar.f(container);
            case 2:
                return TransportRegistrar.c(container);
            case 3:
                return FirebaseMessagingRegistrar.a(container);
            default:
                return DefaultUserAgentPublisher.a(container);
        }
    }
}

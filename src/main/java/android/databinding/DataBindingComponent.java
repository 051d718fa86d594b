package android.databinding;

/**
 * The app's binding component. The data-binding compiler generates this interface with one getter
 * per binding-adapter class that has instance methods; the app's bindings use only static
 * adapters, so it has none.
 */
public interface DataBindingComponent {
}

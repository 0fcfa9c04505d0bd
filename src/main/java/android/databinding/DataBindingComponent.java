package android.databinding;

/**
 * The component handed through DataBindingUtil to every binding class. All of the app's binding
 * adapters (presentation.ImageBindingAdapters) are static, so the component carries no adapter
 * instances and serves only as the type the bindings pass along.
 */
public interface DataBindingComponent {
}

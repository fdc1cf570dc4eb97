package androidx.databinding;

/**
 * The app's binding component, which data binding normally generates: with no instance binding
 * adapters it declares no getters.
 */
public interface DataBindingComponent {
}

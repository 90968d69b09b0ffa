package android.databinding;

/**
 * The app's binding component: the data-binding compiler writes this interface into each app that
 * uses binding. This app binds through no component-supplied adapters, so it has no methods.
 */
public interface DataBindingComponent {
}

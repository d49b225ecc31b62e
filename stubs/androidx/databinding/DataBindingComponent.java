package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding, not served
 * by the registry): a parameter type only.
 */
public interface DataBindingComponent {
}

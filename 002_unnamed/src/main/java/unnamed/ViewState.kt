package unnamed

/** A view holder's state, made by [initializer] on first use of [value]. */
class ViewState<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)

package extensions

import android.view.View

/** Removes the view from the layout. */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view, keeping its space in the layout. */
fun View.hide() {
    visibility = View.INVISIBLE
}

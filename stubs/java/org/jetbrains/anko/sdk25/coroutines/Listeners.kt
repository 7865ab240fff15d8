// Stand-in for Anko (org.jetbrains.anko.sdk25.coroutines; not served by any registry): only the members this app calls.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/** Calls handler with the clicked view on each click. The callers' handlers use no coroutine scope. */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { handler(it) }
}

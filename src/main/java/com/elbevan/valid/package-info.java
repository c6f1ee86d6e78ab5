/**
 * Applies the NonnullByDefault annotation to the whole com.elbevan.valid package.
 */
@NonnullByDefault
package com.elbevan.valid;

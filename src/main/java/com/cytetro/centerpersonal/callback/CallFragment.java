/*
 * Declares two no-argument callbacks, editor and complete, for implementers.
 */
package com.cytetro.centerpersonal.callback;

public interface CallFragment {

    void editor();
    void complete();


}

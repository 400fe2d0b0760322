/*
 * Callback that reports a measured height for a page position.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

public interface ChangeHeightListener {
    void changeData(int position, int height);

}

package com.tortalix.mde.module;

import com.tortalix.mde.filter.DirFileFilter;

/**
 * Picks the module folders out of home/modules: every directory.
 */
public class MSModuleFileFilter extends DirFileFilter {

}

package com.zenvavik.blushparlour.Model;

/**
 * A video listed beside the one being watched: the fields of AllVideoModel.
 */
public class ReletedVideoModel extends AllVideoModel {
}

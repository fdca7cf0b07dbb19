package com.allabex;

/**
 * Scoring hooks over stack entries and the client hub; the int meanings are set by each
 * implementer.
 */
public interface ResultScorer {

	int computeOrder(StackEntry entry);

	int computeOrderByType(CacheManager hub);

	int computeWeight(StackEntry entry);

	int computeWeightByType(CacheManager hub);

	int computeRank(StackEntry entry);

	int computeLevel(StackEntry entry);

	int computeScore(CacheManager hub , byte padding );

	int computeBonus(StackEntry entry , int value );


}

package com.allabex;

/**
 * Scoring hooks over stack entries and the client hub; the int meanings are set by each
 * implementer.
 */
public interface ResultScorer {

	int computeOrder(StackEntry entry);

	int computeOrderByType(ClientHub hub);

	int computeWeight(StackEntry entry);

	int computeWeightByType(ClientHub hub);

	int computeRank(StackEntry entry);

	int computeLevel(StackEntry entry);

	int computeScore(ClientHub hub , byte padding );

	int computeBonus(StackEntry entry , int value );


}

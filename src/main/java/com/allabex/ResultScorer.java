/*
 * Scoring contract: each method maps a BitField entry or a CacheManager hub, sometimes with an
 * extra argument, to an int.
 */
package com.allabex;

public interface ResultScorer {

	int computeOrder(BitField entry);

	int computeOrderByType(CacheManager hub);

	int computeWeight(BitField entry);

	int computeWeightByType(CacheManager hub);

	int computeRank(BitField entry);

	int computeLevel(BitField entry);

	int computeScore(CacheManager hub , byte padding );

	int computeBonus(BitField entry , int value );


}

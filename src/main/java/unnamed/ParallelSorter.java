/*
 * Sorts key arrays in place and makes every swap in one or two companion arrays too, so each value
 * stays at the same index as its key. The public two-argument methods pass the whole range
 * 0..length-1 to a routine in another class. The range methods here partition around the middle
 * element and then hand each side to SignedIndex, SoundPlayer, ArrayOps, LongIndexSorter,
 * ArraySorter or Actor2. The int, long and string partitions send a key equal to the pivot left
 * only at odd indices, which splits runs of equal keys across both sides. The float partition
 * orders keys in descending order, and the last two methods forward script state, wrapping any
 * RuntimeException through ErrorReporter.wrap.
 */
package unnamed;

public class ParallelSorter {

	/**
	 * Passes the full index range to SignedIndex.quickSortByKey; arr1 and arr2 must be at least as
	 * long as keys.
	 */
	public static void sortIntKeyFloatPairs(int[] keys, float[] arr1, float[] arr2) {
		SignedIndex.quickSortByKey(keys, arr1, arr2, 0, keys.length - 1, 175406901);
	}

	/**
	 * Whole-array entry point for string keys with a parallel int array; the range handed on is
	 * 0..keys.length - 1.
	 */
	public static void sortStringsWithIndex(String[] keys, int[] values) {
		SoundPlayer.sortByKey(keys, values, 0, keys.length - 1, -1551424816);
	}

	/**
	 * Partitions stringsList[left..right] around its middle element, makes the same swaps in arr,
	 * then passes the slices on either side of the pivot to SoundPlayer.sortByKey.
	 */
	static void quicksortStringsWithIndex(String[] stringsList, int[] arr, int left,
                                          int right) {
	    // A range of zero or one element (left >= right) is left untouched.
	    if (left < right) {
	        String pivotElem;
	        int pivotIdx = (right + left) / 2;
	        int pos = left;
	
	        pivotElem = stringsList[pivotIdx];
	        // Parking the pivot at the right end keeps it out of the scan below, which stops
	        // before right.
	        stringsList[pivotIdx] = stringsList[right];
	        stringsList[right] = pivotElem;
	
	        // temp1 is the pivot's partner value; it stays at right during the scan and is written
	        // back beside the pivot once the pivot's final slot is known.
	        int temp1 = arr[pivotIdx];
	        arr[pivotIdx] = arr[right];
	        arr[right] = temp1;
	
	
	        for (int i = left; i < right; i++) {
	            // A null pivot sends every element left, and a null element never goes left of a
	            // non-null pivot, so nulls end up after all strings. compareTo(pivot) < (i & 1)
	            // means strictly less at even i but less-or-equal at odd i: with pivot "b", a "b"
	            // at index 3 moves left and one at index 4 stays.
	            if ((pivotElem == null) || ((stringsList[i] != null) && (stringsList[i].compareTo(pivotElem) < (i & 1)))) {
	                String temp = stringsList[i];
	                stringsList[i] = stringsList[pos];
	                stringsList[pos] = temp;
	
	                int temp2 = arr[i];
	                arr[i] = arr[pos];
	                // pos advances after each swap, so it always marks the first slot not yet
	                // known to precede the pivot.
	                arr[pos++] = temp2;
	
	            }
	        }
	
	        // Everything in left..pos-1 was moved there by the scan, so pos is the pivot's sorted
	        // position.
	        stringsList[right] = stringsList[pos];
	        stringsList[pos] = pivotElem;
	
	        arr[right] = arr[pos];
	        arr[pos] = temp1;
	
	
	        // The pivot slot pos is left out of both sides.
	        SoundPlayer.sortByKey(stringsList, arr, left, pos - 1, -533613552);
	        SoundPlayer.sortByKey(stringsList, arr, 1 + pos, right, -564991066);
	    }
	}

    /**
     * Same whole-range call as sortStringsWithIndex; only the last argument passed to
     * SoundPlayer.sortByKey differs.
     */
    public static void sortStringsByIndexAlt(String[] keys, int[] values) {
        SoundPlayer.sortByKey(keys, values, 0, keys.length - 1, 93341272);
    }

	/**
	 * Partitions int keys around the middle element, moving both float arrays in step, and hands
	 * the two sides to SignedIndex.quickSortByKey.
	 */
	static void quicksortIntFloatPairs(int[] literalsList, float[] arr1, float[] arr2,
                                       int left, int right) {


		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			float temp = arr1[pivotIdx];
			arr1[pivotIdx] = arr1[right];
			arr1[right] = temp;

			float temp3 = arr2[pivotIdx];
			arr2[pivotIdx] = arr2[right];
			arr2[right] = temp3;


			// With pivot Integer.MAX_VALUE, pivot + 1 would wrap to Integer.MIN_VALUE and no key
			// could pass the test, so the odd-index adjustment is switched off.
			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				// A key equal to the pivot goes left only at odd i: with pivot 5, key 5 at i = 3
				// gives 5 < 6 and moves, while at i = 4 it gives 5 < 5 and stays.
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					float temp4 = arr1[i];
					arr1[i] = arr1[pos];
					arr1[pos] = temp4;

					float temp5 = arr2[i];
					arr2[i] = arr2[pos];
					arr2[pos++] = temp5;

				}
			}

			// The slot at pos takes the key that was there and the pivot lands at pos; the float
			// arrays below get the same exchange using the saved partners.
			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			arr1[right] = arr1[pos];
			arr1[pos] = temp;

			arr2[right] = arr2[pos];
			arr2[pos] = temp3;


			SignedIndex.quickSortByKey(literalsList, arr1, arr2, left, pos - 1, 175406901);
			SignedIndex.quickSortByKey(literalsList, arr1, arr2, pos + 1, right, 175406901);
		}
	}

	/**
	 * Same partition as quicksortStringsWithIndex, with its own final arguments to
	 * SoundPlayer.sortByKey.
	 */
	static void quicksortStringsRange(String[] stringsList, int[] arr, int left,
                                      int right) {
				if (left < right) {
			String pivotElem;
			int pivotIdx = (right + left) / 2;
			int pos = left;

			pivotElem = stringsList[pivotIdx];
			stringsList[pivotIdx] = stringsList[right];
			stringsList[right] = pivotElem;

			int temp1 = arr[pivotIdx];
			arr[pivotIdx] = arr[right];
			arr[right] = temp1;


			for (int i = left; i < right; i++) {
				// Nulls collect at the high end here too, because a null pivot passes every
				// element and a null element fails against a non-null pivot.
				if ((pivotElem == null) || ((stringsList[i] != null) && (stringsList[i].compareTo(pivotElem) < (i & 1)))) {
					String temp = stringsList[i];
					stringsList[i] = stringsList[pos];
					stringsList[pos] = temp;

					int temp2 = arr[i];
					arr[i] = arr[pos];
					arr[pos++] = temp2;

				}
			}

			stringsList[right] = stringsList[pos];
			stringsList[pos] = pivotElem;

			arr[right] = arr[pos];
			arr[pos] = temp1;


			SoundPlayer.sortByKey(stringsList, arr, left, pos - 1, -1702632210);
			SoundPlayer.sortByKey(stringsList, arr, 1 + pos, right, -633061302);
		}
	}

	/**
	 * Partitions int keys with a parallel int array and passes each side to ArrayOps.sortPairs;
	 * both arrays must cover left..right.
	 */
	public static void quicksortIntPairs(int[] literalsList, int[] predicatesList, int left,
                                         int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			int temp = predicatesList[pivotIdx];
			predicatesList[pivotIdx] = predicatesList[right];
			predicatesList[right] = temp;

			// The odd-index adjustment is dropped for a pivot of Integer.MAX_VALUE so that pivot +
			// 1 cannot overflow.
			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					int temp3 = predicatesList[i];
					predicatesList[i] = predicatesList[pos];
					predicatesList[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			predicatesList[right] = predicatesList[pos];
			predicatesList[pos] = temp;


			// Neither call includes pos, which already holds its final key.
			ArrayOps.sortPairs(literalsList, predicatesList, left, pos - 1, -1036422687);
			ArrayOps.sortPairs(literalsList, predicatesList, pos+1, right, -1105435844);
		}
	}


    /**
     * Another whole-array call to SoundPlayer.sortByKey for string keys with int partners.
     */
    public static void sortStringsWithIndexBasic(String[] keys, int[] values) {
        SoundPlayer.sortByKey(keys, values, 0, keys.length - 1, -874136258);
    }

    /**
     * Same partition as quicksortIntPairs; only the trailing arguments of the ArrayOps.sortPairs
     * calls differ.
     */
    public static void quicksortIntPairsAlt(int[] literalsList, int[] predicatesList, int left,
                                         int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			int temp = predicatesList[pivotIdx];
			predicatesList[pivotIdx] = predicatesList[right];
			predicatesList[right] = temp;

			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					int temp3 = predicatesList[i];
					predicatesList[i] = predicatesList[pos];
					predicatesList[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			predicatesList[right] = predicatesList[pos];
			predicatesList[pos] = temp;


			ArrayOps.sortPairs(literalsList, predicatesList, left, pos - 1, -919343604);
			ArrayOps.sortPairs(literalsList, predicatesList, pos+1, right, -521786755);
		}
	}

    /**
     * Passes the whole array to LongIndexSorter.sortPairs; predicatesList must be at least as long
     * as literalsList.
     */
    public static void sortLongsWithIndex(long[] literalsList, int[] predicatesList) {
        LongIndexSorter.sortPairs(literalsList, predicatesList, 0, literalsList.length - 1, 857287163);
    }

	/**
	 * Long-keyed form of the int/int partition, handing each side to LongIndexSorter.sortPairs.
	 */
	static void quicksortLongsWithIndex(long[] literalsList, int[] predicatesList, int left,
                                          int right) {
		if (left < right) {
			long pivotElem;
			int pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			int temp = predicatesList[pivotIdx];
			predicatesList[pivotIdx] = predicatesList[right];
			predicatesList[right] = temp;

			// Long.MAX_VALUE + 1 would wrap negative, so when the pivot is the largest long, equal
			// keys are never sent left.
			int add = Long.MAX_VALUE == pivotElem ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					long temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					int temp3 = predicatesList[i];
					predicatesList[i] = predicatesList[pos];
					predicatesList[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			predicatesList[right] = predicatesList[pos];
			predicatesList[pos] = temp;


			LongIndexSorter.sortPairs(literalsList, predicatesList, left, pos-1, -1225439323);
			LongIndexSorter.sortPairs(literalsList, predicatesList, pos+1, right, -1142415849);
		}
	}

	/**
	 * Same partition as quicksortIntFloatPairs, written with an early continue for keys that are
	 * not below the adjusted pivot.
	 */
	static void quicksortIntFloatPairsAlt(int[] literalsList, float[] arr1, float[] arr2, int left,
	                                  int right) {
	    if (left < right) {
	        int pivotIdx = (left + right) / 2;
	        int pos = left;

	        int pivotElem = literalsList[pivotIdx];
	        literalsList[pivotIdx] = literalsList[right];
	        literalsList[right] = pivotElem;

	        float temp = arr1[pivotIdx];
	        arr1[pivotIdx] = arr1[right];
	        arr1[right] = temp;

	        float temp3 = arr2[pivotIdx];
	        arr2[pivotIdx] = arr2[right];
	        arr2[right] = temp3;

	        int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

	        for (int i = left; i < right; i++) {
	            // Skipping here leaves a key at or above the pivot in the right part without any
	            // swap.
	            if (literalsList[i] >= (pivotElem + (i & add))) continue;
	            int temp2 = literalsList[i];
	            literalsList[i] = literalsList[pos];
	            literalsList[pos] = temp2;

	            float temp4 = arr1[i];
	            arr1[i] = arr1[pos];
	            arr1[pos] = temp4;

	            float temp5 = arr2[i];
	            arr2[i] = arr2[pos];
	            arr2[pos++] = temp5;
	        }

	        literalsList[right] = literalsList[pos];
	        literalsList[pos] = pivotElem;

	        arr1[right] = arr1[pos];
	        arr1[pos] = temp;

	        arr2[right] = arr2[pos];
	        arr2[pos] = temp3;

	        SignedIndex.quickSortByKey(literalsList, arr1, arr2, left, pos - 1, 175406901);
	        SignedIndex.quickSortByKey(literalsList, arr1, arr2, 1 + pos, right, 175406901);
	    }
	}

	// Sorts by float key in descending order, keeping the index array aligned.
	public static void quicksortFloatsWithIndex(float[] arr, int[] arr2, int left,
	                                    int right) {
	    // Unlike the other partitions, this one has no odd-index adjustment, so every key equal to
	    // the pivot stays on the right side.
	    if (left < right) {
	        float pivotElem;
	        int pivotIdx = (left + right) / 2;
	        int i = left;

	        pivotElem = arr[pivotIdx];
	        arr[pivotIdx] = arr[right];
	        arr[right] = pivotElem;

	        int temp = arr2[pivotIdx];
	        arr2[pivotIdx] = arr2[right];
	        arr2[right] = temp;

	        for (int j = left; j < right; j++) {
	            // Only keys strictly greater than the pivot move forward, which gives descending
	            // order; NaN never compares greater, so a NaN key is never moved forward.
	            if (!(arr[j] > pivotElem)) continue;
	            float temp2 = arr[j];
	            arr[j] = arr[i];
	            arr[i] = temp2;

	            int temp4 = arr2[j];
	            arr2[j] = arr2[i];
	            arr2[i++] = temp4;
	        }

	        // i ends as left plus the number of greater keys, which is where the pivot belongs.
	        arr[right] = arr[i];
	        arr[i] = pivotElem;

	        arr2[right] = arr2[i];
	        arr2[i] = temp;

	        // Each side goes to ArraySorter.sortByKey, and the pivot stays at i.
	        ArraySorter.sortByKey(arr, arr2, left, i - 1, 384680568);
	        ArraySorter.sortByKey(arr, arr2, 1 + i, right, -1387370577);
	    }
	}

    /**
     * Hands the whole long-key range to ConfigTable.sortLongKeys with an Object companion array.
     */
    public static void sortLongsWithObjects(long[] keys, Object[] values) {
        ConfigTable.sortLongKeys(keys, values, 0, keys.length - 1, -1143627148);
    }

	/**
	 * Same call as sortLongsWithObjects apart from the final argument.
	 */
	public static void sortLongsWithObjectsAlt(long[] keys, Object[] values) {
		ConfigTable.sortLongKeys(keys, values, 0, keys.length - 1, -1834428230);
	}

    public static void sortLongsWithObjectsBasic(long[] keys, Object[] values) {
        ConfigTable.sortLongKeys(keys, values, 0, keys.length - 1, -786768052);
    }

    /**
     * Another copy of the int/float/float partition that passes both sides to
     * SignedIndex.quickSortByKey, like quicksortIntFloatPairs.
     */
    static void quicksortIntFloatPairsExt(int[] literalsList, float[] arr1, float[] arr2, int left,
                                          int right) {
	    if (left < right) {
	        int pivotElem;
	        int pivotIdx = (left + right) / 2;
	        int pos = left;

	        pivotElem = literalsList[pivotIdx];
	        literalsList[pivotIdx] = literalsList[right];
	        literalsList[right] = pivotElem;

	        float temp = arr1[pivotIdx];
	        arr1[pivotIdx] = arr1[right];
	        arr1[right] = temp;

	        float temp3 = arr2[pivotIdx];
	        arr2[pivotIdx] = arr2[right];
	        arr2[right] = temp3;

	        int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

	        for (int i = left; i < right; i++) {
	            if (literalsList[i] >= (pivotElem + (i & add))) continue;
	            int temp2 = literalsList[i];
	            literalsList[i] = literalsList[pos];
	            literalsList[pos] = temp2;

	            float temp4 = arr1[i];
	            arr1[i] = arr1[pos];
	            arr1[pos] = temp4;

	            float temp5 = arr2[i];
	            arr2[i] = arr2[pos];
	            arr2[pos++] = temp5;
	        }

	        literalsList[right] = literalsList[pos];
	        literalsList[pos] = pivotElem;

	        arr1[right] = arr1[pos];
	        arr1[pos] = temp;

	        arr2[right] = arr2[pos];
	        arr2[pos] = temp3;

		    SignedIndex.quickSortByKey(literalsList, arr1, arr2, left, pos - 1, 175406901);
			SignedIndex.quickSortByKey(literalsList, arr1, arr2, 1 + pos, right, 175406901);
	    }
	}


	/**
	 * Passes the whole int-keyed range to Actor2.quickSort together with its Object partners.
	 */
	public static void sortIntsWithObjects(int[] keysList, Object[] valuesList) {
	    Actor2.quickSort(keysList, valuesList, 0, keysList.length - 1, -903658890);
	}

    /**
     * Same call as sortIntsWithObjects, with identical arguments.
     */
    public static void sortIntsWithObjectsAlt(int[] keys, Object[] values) {
        Actor2.quickSort(keys, values, 0, keys.length - 1, -903658890);
    }

	/**
	 * Same partition as quicksortIntPairs, also ending in two ArrayOps.sortPairs calls.
	 */
	public static void quicksortIntPairsExt(int[] literalsList, int[] predicatesList, int left,
                                         int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (right+left) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			int temp = predicatesList[pivotIdx];
			predicatesList[pivotIdx] = predicatesList[right];
			predicatesList[right] = temp;

			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem+ (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					int temp3 = predicatesList[i];
					predicatesList[i] = predicatesList[pos];
					predicatesList[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			predicatesList[right] = predicatesList[pos];
			predicatesList[pos] = temp;


			ArrayOps.sortPairs(literalsList, predicatesList, left, pos - 1, -1029624439);
			ArrayOps.sortPairs(literalsList, predicatesList, 1 + pos, right, -1759901642);
		}
	}


	/**
	 * Partitions int keys with an Object companion array; the object references are only swapped,
	 * so each one stays paired with its key.
	 */
	public static void quicksortIntObjects(int[] literalsList, Object[] arr2, int left,
			int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			Object temp1 = arr2[pivotIdx];
			arr2[pivotIdx] = arr2[right];
			arr2[right] = temp1;

			// As in the int/int partitions, a pivot of Integer.MAX_VALUE turns off the odd-index
			// adjustment so that pivot + 1 cannot wrap.
			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					Object temp3 = arr2[i];
					arr2[i] = arr2[pos];
					arr2[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			arr2[right] = arr2[pos];
			arr2[pos] = temp1;

			// Both sides go to Actor2.quickSort, the same routine the whole-array wrappers call.
			Actor2.quickSort(literalsList, arr2, left, pos - 1, -903658890);
			Actor2.quickSort(literalsList, arr2, pos+1, right, -903658890);
		}
	}

    /**
     * Same partition and recursive calls as quicksortIntObjects.
     */
    public static void quicksortIntObjectsAlt(int[] literalsList, Object[] arr2, int left,
                                           int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			Object temp1 = arr2[pivotIdx];
			arr2[pivotIdx] = arr2[right];
			arr2[right] = temp1;

			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					Object temp3 = arr2[i];
					arr2[i] = arr2[pos];
					arr2[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			arr2[right] = arr2[pos];
			arr2[pos] = temp1;

			Actor2.quickSort(literalsList, arr2, left, pos - 1, -903658890);
			Actor2.quickSort(literalsList, arr2, pos+1, right, -903658890);
		}
	}

    /**
     * Same again as quicksortIntObjects.
     */
    public static void quicksortIntObjectsExt(int[] literalsList, Object[] arr2, int left,
	                                       int right) {
		if (left < right) {
			int pivotElem, pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			Object temp1 = arr2[pivotIdx];
			arr2[pivotIdx] = arr2[right];
			arr2[right] = temp1;

			int add = pivotElem == Integer.MAX_VALUE ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					int temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					Object temp3 = arr2[i];
					arr2[i] = arr2[pos];
					arr2[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			arr2[right] = arr2[pos];
			arr2[pos] = temp1;

			Actor2.quickSort(literalsList, arr2, left, pos - 1, -903658890);
			Actor2.quickSort(literalsList, arr2, 1 + pos, right, -903658890);
		}
	}

    /**
     * Whole-range call to ConfigTable.sortLongKeys; only its final argument differs from
     * sortLongsWithObjects.
     */
    public static void sortLongsWithObjectsExt(long[] keys, Object[] values) {
        ConfigTable.sortLongKeys(keys, values, 0, keys.length - 1, -653696085);
    }

	public static void sortLongsWithObjectsFull(long[] keys, Object[] values) {
		ConfigTable.sortLongKeys(keys, values, 0, keys.length - 1, -1607935348);
	}

	// Not meant to be instantiated.
	ParallelSorter() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never applies and every
			// construction ends with this Error.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ys.<init>(").append(')').toString());
		}
	}



	/**
	 * Same call as sortIntsWithObjects, with identical arguments.
	 */
	public static void sortIntsWithObjectsFull(int[] keys, Object[] values) {
		Actor2.quickSort(keys, values, 0, keys.length - 1, -903658890);
	}

	/**
	 * Same partition as quicksortLongsWithIndex, passing both sides to LongIndexSorter.sortPairs.
	 */
	static void quicksortLongsAlt(long[] literalsList, int[] predicatesList, int left,
                                          int right) {
		if (left < right) {
			long pivotElem;
			int pivotIdx = (left + right) / 2;
			int pos = left;

			pivotElem = literalsList[pivotIdx];
			literalsList[pivotIdx] = literalsList[right];
			literalsList[right] = pivotElem;

			int temp = predicatesList[pivotIdx];
			predicatesList[pivotIdx] = predicatesList[right];
			predicatesList[right] = temp;

			int add = Long.MAX_VALUE == pivotElem ? 0 : 1;

			for (int i = left; i < right; i++) {
				if (literalsList[i] < (pivotElem + (i & add))) {
					long temp2 = literalsList[i];
					literalsList[i] = literalsList[pos];
					literalsList[pos] = temp2;

					int temp3 = predicatesList[i];
					predicatesList[i] = predicatesList[pos];
					predicatesList[pos++] = temp3;

				}
			}

			literalsList[right] = literalsList[pos];
			literalsList[pos] = pivotElem;

			predicatesList[right] = predicatesList[pos];
			predicatesList[pos] = temp;


			LongIndexSorter.sortPairs(literalsList, predicatesList, left, pos-1, 714883410);
			LongIndexSorter.sortPairs(literalsList, predicatesList, pos+1, right, 320753019);
		}
	}

	static final void applyPendingWrite(ScriptState player, byte guard) {
		try {
			// Takes the primary frame when the secondary flag is set and otherwise the fallback
			// frame, then passes that frame's readyState and index, with the state, to
			// ScriptTextOps.stripTrailingChar.
			ScriptFrame2 script = player.secondary ? player.primary : player.fallback;
			ScriptTextOps.stripTrailingChar(script.readyState, script.index, player, 1638041382);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ys.lw(").append(')').toString());
		}
	}

	static final void executeOp(ScriptState state, byte guard) {
		try {
			// Reads an int from state.intStack at the index derived from intStackPointer after the
			// pointer is adjusted.
			int n = state.intStack[-177921259 * (state.intStackPointer -= 1573196861)];
			// The value's upper 16 bits select the Constants.widgetTypes entry; a negative value
			// gives a negative index, whose exception is caught below and wrapped by
			// ErrorReporter.wrap.
			OpDispatch.dispatchOp(HashOps.combine(n, -249571737), Constants.widgetTypes[n >> 16], state, 715415025);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ys.db(").append(')').toString());
		}
	}

}

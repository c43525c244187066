/*
 * Works out where each bitmap of a composed image goes and returns the result as an ImageInfo.
 * getBitmapPlacement loads the project's BmpData (cached per project id by getBmpData) and builds
 * the object id list with GetBMPList, whose logic codes add or remove ids. initAssemblyInfo then
 * fills one AssemblyInfo per matching resource row. For each candidate bitmap set it places the
 * part-1 bitmaps (offsets, stacks, evenly spaced runs), then the part-2 bitmaps around the part-1
 * bounding box. It stops at the first set that fits the size limits, or at the last set, then
 * shifts, sorts by build order, copies and flips the positions into the result. The helpers read
 * instance fields that each call rewrites, so getBitmapPlacement must set them first, and only
 * getBmpData is synchronized.
 */
package com.dranotia.showImg;

import java.util.Hashtable;
import java.util.Vector;

//-------------- start class GetBitmapPlacement -------------------
public class GetBitmapPlacement implements BmpConstants {
    static final boolean _yakYak = false;
    /**
     * Rebuilt on every getBitmapPlacement call; after sortBuildOrder each slot still holds its own
     * placement data but carries a swapped physicalOrder and wBuildOrder.
     */
    AssemblyInfo[] assemblyInfos = null;
    /**
     * One row per resource object; the width, height and offset arrays in each row are indexed by
     * bitmap set.
     */
    BmpSizes[] bmpSizes = null;
    BmpDataHeader lpBmpDataHeader = null;
    /**
     * Indexed by bitmap id when naming the output bitmaps, except the four packed ids, which get
     * fixed names.
     */
    String[] _imageNames = null;
    /**
     * Written by initAssemblyInfo on every call and copied into the result.
     */
    int iBackgndBmpID = 0;
    int _numberOfResourceObjects;
    /**
     * Project id to BmpData, with initial capacity 20 and load factor 0.5; entries are added only
     * when the input asks for caching.
     */
    private Hashtable _bmpDataList = new Hashtable(20, .5f);

    /**
     * Exceptions are printed, not thrown, so the result is null if anything fails before the
     * ImageInfo is created, and partly filled if something fails after that.
     */
    public ImageInfo getBitmapPlacement(GraphicsInput objGIn) {
        short yHeight = 0;
        short xWidth = 0;
        int iPart2Exist = 0;
        int iDirIn1 = 0;
        int iDirIn2 = 0;

        // Per-direction state (index 0 is x, 1 is y): anXS is the last base position, anXE is the
        // end of the current stack and anXB is the last evenly spaced position; the s-prefixed
        // copies hold them at a start anchor so a replay can restore them.
        short[] anXS = { 0, 0 };
        short[] sanXS = { 0, 0 };
        short[] anXE = { 0, 0 };
        short[] sanXE = { 0, 0 };
        short[] anXB = { 0, 0 };
        short[] saXB = { 0, 0 };

        // Last part-2 positions per direction for center, edge1 and edge2 placement, added by the
        // matching RT_PREV flags of later part-2 bitmaps.
        short[] anA6 = { 0, 0 };
        short[] anA5 = { 0, 0 };
        short[] anA4 = { 0, 0 };

        // abChgAction marks a direction whose evenly spaced run must be placed again; aiCtrSave is
        // the bitmap index of its start anchor and aiCtrSaveLB counts the evenly spaced bitmaps
        // seen after it.
        boolean[] abChgAction = { false, false };
        int[] aiCtrSave = { 0, 0 };
        int[] aiCtrSaveLB = { 0, 0 };

        int iStart = 0;
        int iFlg = 0;

        // asChgMult is the step between evenly spaced bitmaps, 0 until a stop anchor computes it;
        // abDirOut makes a stack end advance past the bitmap's own size.
        short[] asChgMult = { 0, 0 };
        boolean[] abDirOut = { false, false };

        short[] asTmp1 = { 0, 0 };
        boolean[] abSaveSet = { false, false };

        // asXmin, asXmax and asXmaxMinEnd stay fixed at the part-1 box, while asMinStart, asMaxEnd
        // and asExtent grow as part-2 bitmaps are placed.
        short[] asXmaxMinStart = { 0, 0 };
        short[] asXmaxMinEnd = { 0, 0 };
        short[] asXmax = { 0, 0 };
        short[] asExtent = { 0, 0 };
        short[] asXmin = { 0, 0 };
        short[] asMinStart = { 0, 0 };
        short[] asMaxEnd = { 0, 0 };
        // A positive value f selects the single set NUM_BITMAP_SETS - f, clamped into range; zero
        // or less lets the fit search choose.
        int iBitmapInxInBitmapSets = objGIn.getForceSpecificSize();
        int iSpan = 0;

        boolean[] abSpecBackFlag = { false, false };
        ImageInfo objImageInfo = null;

        try {
            // Same-project calls can get the same cached BmpData object; this call only reads its
            // header, sizes and names.
            BmpData bmpData = getBmpData(objGIn);
            lpBmpDataHeader = bmpData.getBmpDataHeader();
            bmpSizes = bmpData._bmpSizes;
            _imageNames = bmpData._imageNames;
            _numberOfResourceObjects = lpBmpDataHeader.number_of_objects;
        }catch(Exception e){
        	// A load failure does not stop the call; the second block runs with whatever these
        	// fields held before.
        	e.printStackTrace();
        	System.err.println("Resource data unavailable");
        }

        try {

            // Needs bmpSizes, lpBmpDataHeader and _numberOfResourceObjects, which the block above
            // sets.
            Vector vectIDs = GetBMPList(objGIn.getObjectIds());
            int iNumberOfBitmaps = vectIDs.size();
            assemblyInfos = new AssemblyInfo[iNumberOfBitmaps];
            short nMaxColorChange = lpBmpDataHeader.max_false_colors_per_bmp;
            for (int z = 0; z < iNumberOfBitmaps; z++)
                assemblyInfos[z] = new AssemblyInfo(nMaxColorChange, z);

            // From here on only the entries initAssemblyInfo filled are used, and that count can
            // be smaller than the id list.
            iNumberOfBitmaps = initAssemblyInfo(vectIDs);

            if (iBitmapInxInBitmapSets > 0) {
                // A forced size makes iStart and iFlg equal, so exactly one set is tried.
                iStart = NUM_BITMAP_SETS - iBitmapInxInBitmapSets;
                if (iStart < 0)
                    iStart = 0;
                if (iStart >= NUM_BITMAP_SETS)
                    iStart = NUM_BITMAP_SETS - 1;
                iFlg = iStart;
            } else {
                iStart = 0;
                // Without a forced size, sets below the first used set are skipped and every set
                // up to the last is a candidate.
                iStart += (NUM_BITMAP_SETS - lpBmpDataHeader.num_used_bitmap_sets);
                iFlg = NUM_BITMAP_SETS - 1;
            }

            // try the bitmap sets from largest to smallest until the image fits
            int x;
            // x is declared outside the loop because the chosen set index is stored in the result
            // after the loop ends.
            for (x = iStart; x <= iFlg; x++) {
                // Clear all per-direction state so a set that did not fit leaves nothing for the
                // next one.
                for (int nDirections = 0; nDirections <= 1; nDirections++) {
                    asTmp1[nDirections] = 0;
                    asChgMult[nDirections] = 0;
                    sanXE[nDirections] = 0;
                    saXB[nDirections] = 0;
                    sanXS[nDirections] = 0;
                    anXB[nDirections] = 0;
                    anXS[nDirections] = 0;
                    anXE[nDirections] = 0;
                    aiCtrSave[nDirections] = 0;
                    aiCtrSaveLB[nDirections] = 0;
                    abChgAction[nDirections] = false;
                    abSaveSet[nDirections] = false;
                    abDirOut[nDirections] = false;
                }
                abSpecBackFlag[0] = false;
                abSpecBackFlag[1] = false;
                int y = 0;
                // Keeps running past the last bitmap while a replay is pending; at the top of the
                // next iteration j is moved back to the saved anchor, so the evenly spaced bitmaps
                // are placed again with the step now known.
                for (int j = 0; (j < iNumberOfBitmaps || abChgAction[0] || abChgAction[1]); j++, y++) {
                    iDirIn1 = 0;
                    iDirIn2 = 1;
                    // a pending change action replays the bitmaps from the saved position
                    if ((abChgAction[0] == false) && abChgAction[1] == true) {
                        // Only y has a replay pending, so x is skipped and the pass restarts at
                        // the y anchor.
                        iDirIn1 = 1;
                        j = aiCtrSave[1];
                    } else if (abChgAction[0] == true
                            && abChgAction[1] == false) {
                        // Only x has a replay pending, so y is skipped.
                        iDirIn2 = 0;
                        j = aiCtrSave[0];
                    } else if (abChgAction[0] == true
                            && abChgAction[1] == true) {
                        // Both directions replay, starting from the earlier of the two anchors.
                        j = aiCtrSave[0];
                        if (aiCtrSave[1] < j)
                            j = aiCtrSave[1];
                    }

                    if (abChgAction[0] || abChgAction[1]) {
                        // y and j index the same entry; y is kept in step after the jump.
                        y = j;
                        // Restore the positions saved at the anchor only for the direction whose
                        // anchor is this bitmap, so the replay starts from the same state as the
                        // first pass.
                        if ((j == aiCtrSave[0]) && (abChgAction[0])) {
                            anXS[0] = sanXS[0];
                            anXE[0] = sanXE[0];
                            anXB[0] = saXB[0];

                        }
                        if ((j == aiCtrSave[1]) && (abChgAction[1])) {
                            anXS[1] = sanXS[1];
                            anXE[1] = sanXE[1];
                            anXB[1] = saXB[1];

                        }
                        // Clearing the flags here means the pass is replayed once per stop anchor
                        // reached.
                        abChgAction[0] = false;
                        abChgAction[1] = false;
                    }
                    short wBmpSizesInx = assemblyInfos[y].wBmpSizesInx;
                    // Sizes come from the set under trial, so every set gives a different layout.
                    assemblyInfos[y].xSize = bmpSizes[wBmpSizesInx].width[x];
                    assemblyInfos[y].ySize = bmpSizes[wBmpSizesInx].height[x];
                    for (int i = iDirIn1; i <= iDirIn2; i++) {
                        short type = 0;
                        short value = 0;
                        short anA3Val = 0;
                        if (i == 0) {
                            // i is 0 only when iDirIn1 is 0, so x also starts from 0.
                            value = (short) iDirIn1;
                            type = bmpSizes[wBmpSizesInx].xtype;
                            anA3Val = bmpSizes[wBmpSizesInx].xoffset[x];
                            // A stack-start flag resets the running stack end, so this bitmap
                            // begins a new stack.
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_XSTACK_START) > 0)
                                anXE[i] = 0;
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_XSTACK_TO_RIGHT) > 0)
                                abDirOut[i] = true;
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_XSTACK_TO_LEFT) > 0)
                                abDirOut[i] = false;
                        } else {
                            value = 0;
                            type = bmpSizes[wBmpSizesInx].ytype;
                            anA3Val = bmpSizes[wBmpSizesInx].yoffset[x];
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_YSTACK_START) > 0)
                                anXE[i] = 0;
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_YSTACK_TO_TOP) > 0)
                                abDirOut[i] = true;
                            if ((bmpSizes[wBmpSizesInx].wFlags2
                                    & GF2_YSTACK_TO_BOTTOM) > 0)
                                abDirOut[i] = false;
                        }
                        // Part-2 bitmaps are only noted here and positioned after the part-1 box
                        // is known; the flag is not cleared between sets.
                        if ((type & LTMB_PT2) > 0) {
                            iPart2Exist = 1;
                        } else if ((type & LTMB_PT1) > 0) {
                            // Value starts at 0 and adds the set's offset and each referenced
                            // earlier position; e.g. an offset of 10 plus a stack end of 40 gives
                            // 50.
                            if ((type & LTMB_ADJ) > 0) {
                                value += anA3Val;
                            }
                            if ((type & LTMB_RT_OVERLAY_BASE) > 0) {
                                value += anXS[i];
                            }
                            if ((type & LTMB_RT_PREV_STACK) > 0) {
                                value += anXE[i];
                            }
                            if ((type & LTMB_RT_PREV_EVENLYSPACED) > 0) {
                                value += anXB[i];
                            }
                            // Base and evenly spaced placements leave the running positions alone,
                            // a stack records its end, and any other location becomes the new
                            // base.
                            switch (type & LOC_MASK) {
                            case LOC_BASE:
                            case LOC_EVENLYSPACED:
                                break;
                            case LOC_STACK:
                                anXE[i] = value;
                                if (abDirOut[i]) {
                                    if (i == 0) {
                                        anXE[i] += bmpSizes[wBmpSizesInx].width[x];
                                    } else {
                                        anXE[i] += bmpSizes[wBmpSizesInx].height[x];
                                    }
                                }
                                break;
                            default:
                                anXS[i] = value;
                                break;
                            }

                            // A start anchor snapshots its value, index and running positions, but
                            // not during a replay, where abSpecBackFlag keeps the first snapshot.
                            if (((i == 0)
                                    && ((bmpSizes[wBmpSizesInx].wFlags2 & GF2_X_EVENLY_SPACED_START_ANCHOR) > 0))
                                    || ((i == 1) && ((bmpSizes[wBmpSizesInx].wFlags2 & GF2_Y_EVENLY_SPACED_START_ANCHOR) > 0))) {
                                if (abSpecBackFlag[i] == false) {
                                    asTmp1[i] = value;
                                    aiCtrSave[i] = y;
                                    sanXS[i] = anXS[i];
                                    sanXE[i] = anXE[i];
                                    saXB[i] = anXB[i];
                                    abSaveSet[i] = true;
                                }
                            }
                            // On the first pass the step is 0, so each evenly spaced bitmap lands
                            // on the anchor value and is just counted; on the replay each one
                            // moves one step further.
                            if (((type & LOC_MASK) == LOC_EVENLYSPACED)
                                    && (abSaveSet[i])) {
                                aiCtrSaveLB[i]++;
                                asTmp1[i] += asChgMult[i];
                                value = anXB[i] = asTmp1[i];
                            }

                            // A stop anchor only acts after at least one evenly spaced bitmap has
                            // followed a start anchor.
                            if ((((i == 0) && (bmpSizes[wBmpSizesInx].wFlags2 & GF2_X_EVENLY_SPACED_STOP_ANCHOR) > 0) || ((i == 1) && (bmpSizes[wBmpSizesInx].wFlags2 & GF2_Y_EVENLY_SPACED_STOP_ANCHOR) > 0))
                                    && ((aiCtrSaveLB[i]) > 0) && (abSaveSet[i])) {
                                if (abSpecBackFlag[i] == false) {
                                    // spread the remaining space evenly over the stepped bitmaps
                                    int iTmp = value - asTmp1[i];
                                    short iDiffNoEndPts = (short) (aiCtrSaveLB[i] + 1);
                                    asChgMult[i] = (short) (iTmp / iDiffNoEndPts);
                                    abSpecBackFlag[i] = true;
                                    abChgAction[i] = true;
                                } else {
                                    // Reaching the stop anchor again during the replay clears the
                                    // group, so a later start anchor can begin a new run.
                                    asTmp1[i] = 0;
                                    asChgMult[i] = 0;
                                    aiCtrSaveLB[i] = 0;
                                    aiCtrSave[i] = 0;
                                    abSaveSet[i] = false;
                                    abSpecBackFlag[i] = false;
                                }
                            }
                        }
                        // Every type stores its value here; part-2 entries are overwritten by the
                        // part-2 pass.
                        if (i == 0) {
                            assemblyInfos[y].xStart = value;
                        } else {
                            assemblyInfos[y].yStart = value;
                        }

                    }
                }
                // Min start begins at 0, so the box always includes the origin; both max ends
                // begin at 0 too.
                asXmaxMinStart[0] = 0;
                asXmaxMinStart[1] = 0;
                int iXmaxEnd = 0;
                int iYmaxEnd = 0;
                for (int j = 0, k = 0; j < iNumberOfBitmaps; j++, k++) {
                    int iYEnd = 0;
                    if (IsPart1Type(assemblyInfos[k].xtype)) {
                        if (assemblyInfos[k].xStart < asXmaxMinStart[0])
                            asXmaxMinStart[0] = assemblyInfos[k].xStart;
                        int iTmp = assemblyInfos[k].xStart + assemblyInfos[k].xSize;
                        if (iTmp > iXmaxEnd)
                            iXmaxEnd = iTmp;
                        // The y end is only measured for bitmaps whose x type is also part-1, and
                        // only counted when their y type is part-1.
                        iYEnd = assemblyInfos[k].yStart + assemblyInfos[k].ySize;
                    }
                    if (IsPart1Type(assemblyInfos[k].ytype)) {
                        if (iYEnd > iYmaxEnd)
                            iYmaxEnd = iYEnd;
                        if (assemblyInfos[k].yStart < asXmaxMinStart[1])
                            asXmaxMinStart[1] = assemblyInfos[k].yStart;
                    }
                }
                // The extent is the max end minus the min start; e.g. starts down to -5 and ends
                // up to 100 give 105.
                asXmax[0] = asExtent[0] = (short) (iXmaxEnd - asXmaxMinStart[0]);
                asXmax[1] = asExtent[1] = (short) (iYmaxEnd - asXmaxMinStart[1]);
                asXmin[0] = asMinStart[0] = asXmaxMinStart[0];
                asXmin[1] = asMinStart[1] = asXmaxMinStart[1];
                asXmaxMinEnd[0] = asMaxEnd[0] = (short) iXmaxEnd;
                asXmaxMinEnd[1] = asMaxEnd[1] = (short) iYmaxEnd;

                // place the part-2 bitmaps relative to the part-1 bounding box
                if (iPart2Exist != 0){
                    // Reset per set so part-2 positions from a rejected set are not reused.
                    for (int l = 0; l <= 1; l++) {
                        anA6[l] = 0;
                        anA5[l] = 0;
                        anA4[l] = 0;
                    }
                    int j = 0;
                    for (int k = 0; j < iNumberOfBitmaps; k++, j++) {
                        short wBmpSizesInx = assemblyInfos[k].wBmpSizesInx;
                        // The direction range is the one left by the last iteration of the part-1
                        // loop.
                        for (int i19 = iDirIn1; i19 <= iDirIn2; i19++) {
                            short type = 0;
                            short value = 0;
                            short anA3Val = 0;

                            if (i19 == 0) {
                                value = (short) iDirIn1;
                                type = bmpSizes[wBmpSizesInx].xtype;
                                iSpan = assemblyInfos[k].xSize;
                                anA3Val = bmpSizes[wBmpSizesInx].xoffset[x];

                            } else {
                                value = 0;
                                type = bmpSizes[wBmpSizesInx].ytype;
                                iSpan = assemblyInfos[k].ySize;
                                anA3Val = bmpSizes[wBmpSizesInx].yoffset[x];
                            }
                            if ((type & LTMB_PT2) > 0) {
                                switch ((type & LOC_MASK)) {
                                case LOC_CENTER:
                                    // Centers the span on the part-1 box: with box start 0, width
                                    // 100 and span 40, value is 0 + (60 >> 1) = 30; a 140 span
                                    // gives -20.
                                    value = asXmin[i19];
                                    if (iSpan > asXmax[i19])
                                        value -= (iSpan - asXmax[i19]) >> 1;
                                    else if (iSpan < asXmax[i19])
                                        value += (asXmax[i19] - iSpan) >> 1;
                                    break;
                                case LOC_EDGE1:
                                    value = asXmin[i19];
                                    break;
                                case LOC_EDGE2:
                                    // Edge2 starts at the part-1 max end, so the bitmap sits just
                                    // past the box.
                                    value = asXmaxMinEnd[i19];
                                    break;
                                }
                                if ((type & LTMB_ADJ) > 0) {
                                    value += anA3Val;
                                }
                                if ((type & LTMB_RT_PREV_CENTER) > 0) {
                                    value += anA4[i19];
                                }
                                if ((type & LTMB_RT_PREV_EDGE1) > 0) {
                                    value += anA5[i19];
                                }
                                if ((type & LTMB_RT_PREV_EDGE2) > 0) {
                                    value += anA6[i19];
                                }

                                // Only the growing bounds change; asXmin and asXmax keep later
                                // part-2 bitmaps aligned to the part-1 box.
                                if (value < asMinStart[i19]) {
                                    asMinStart[i19] = value;
                                }
                                if ((value + iSpan) > asMaxEnd[i19]) {
                                    asMaxEnd[i19] = (short) (value + iSpan);
                                }
                                // Remember this position so later part-2 bitmaps with the matching
                                // RT_PREV flag can build on it.
                                switch (type & LOC_MASK) {
                                case LOC_CENTER:
                                    anA4[i19] = value;
                                    break;
                                case LOC_EDGE1:
                                    anA5[i19] = value;
                                    break;
                                case LOC_EDGE2:
                                    anA6[i19] = value;
                                    break;
                                }
                                asExtent[i19] = (short) (asMaxEnd[i19] - asMinStart[i19]);

                                if (i19 == 0) {
                                    assemblyInfos[k].xStart = value;
                                } else {
                                    assemblyInfos[k].yStart = value;
                                }
                            }
                        }
                    }
                }
                // Stops at the first set whose extent fits both limits; the last candidate set is
                // taken even if it does not fit.
                yHeight = asExtent[1];
                xWidth = asExtent[0];
                if ((xWidth <= objGIn.getMaxImageWidth() && (yHeight <= objGIn
                        .getMaxImageHeight()))
                        || x == iFlg)
                    break;
            }
            // Shifts entries with a nonzero x type on both axes so the minimum start becomes 0,
            // and copies each row's build order into its slot.
            for (int j = iNumberOfBitmaps - 1, k = j; j >= 0; j--, k--) {
                    if (assemblyInfos[j].xtype != 0) {
                        assemblyInfos[j].xStart -= asMinStart[0];
                        assemblyInfos[j].yStart -= asMinStart[1];  
                    }
                assemblyInfos[j].wBuildOrder = bmpSizes[assemblyInfos[k].wBmpSizesInx].wBuildOrder;
            }

            // Must follow the build-order copy above, since it sorts on that field.
            sortBuildOrder(assemblyInfos, iNumberOfBitmaps);

            int nPass = 0;
            int k = 0;
            objImageInfo = new ImageInfo(iNumberOfBitmaps);
            objImageInfo.iBackgndBmpID = this.iBackgndBmpID;
            short wBitmapID;
            k = 0;
            int kk = 0;
            // k walks the slots in build order, and the physicalOrder found there gives kk, the
            // slot whose position, size and colors are read.
            for (k = 0; k < iNumberOfBitmaps; k++, nPass++) {  
                kk = assemblyInfos[k].physicalOrder;
                wBitmapID = assemblyInfos[kk].wBitmapID;
                // The four packed ids get fixed names; all other ids index _imageNames.
                if ((wBitmapID == BM_ID_PACKLA) || (wBitmapID == BM_ID_PACKDA)
                        || (wBitmapID == BM_ID_PACKXX)
                        || (wBitmapID == BM_ID_PACKRA)) {
                    switch (wBitmapID) {
                    case BM_ID_PACKLA:
                        objImageInfo.bmpInfo[nPass].imgFileName = "PACKLA";
                        break;
                    case BM_ID_PACKDA:
                        objImageInfo.bmpInfo[nPass].imgFileName = "PACKDA";
                        break;
                    case BM_ID_PACKXX:
                        objImageInfo.bmpInfo[nPass].imgFileName = "PACKXX";
                        break;
                    case BM_ID_PACKRA:
                        objImageInfo.bmpInfo[nPass].imgFileName = "PACKRA";
                        break;
                    }
                } else
                    objImageInfo.bmpInfo[nPass].imgFileName = _imageNames[wBitmapID];

                objImageInfo.bmpInfo[nPass].wBitmapID = assemblyInfos[kk].wBitmapID;
                objImageInfo.bmpInfo[nPass].xStart = assemblyInfos[kk].xStart;
                objImageInfo.bmpInfo[nPass].yStart = assemblyInfos[kk].yStart;
                objImageInfo.bmpInfo[nPass].wBmpSizesInx = assemblyInfos[kk].wBmpSizesInx;

                objImageInfo.bmpInfo[nPass].xSize = assemblyInfos[kk].xSize;
                objImageInfo.bmpInfo[nPass].ySize = assemblyInfos[kk].ySize;
                objImageInfo.bmpInfo[nPass].wFlagsA = assemblyInfos[kk].wFlagsA;

                objImageInfo.bmpInfo[nPass].transparent_color = assemblyInfos[kk].transparent_color;
                // Counts color pairs up to the first pair where both are 0; e.g. pairs (a,b),
                // (0,0), (c,d) give 1, and the later pair is dropped.
                int nNumXlate = 0;
                for (int t = 0; t < nMaxColorChange; t++) {
                    if (assemblyInfos[kk].old_color[t] != 0
                            || assemblyInfos[kk].new_color[t] != 0)
                        nNumXlate++;
                    else 
                        break;
                }
                objImageInfo.bmpInfo[nPass].initNumXlate(nNumXlate);
                for (int t = 0; t < nNumXlate; t++) {
                    objImageInfo.bmpInfo[nPass].old_color[t] = assemblyInfos[kk].old_color[t];
                    objImageInfo.bmpInfo[nPass].new_color[t] = assemblyInfos[kk].new_color[t];
                }
            }
            // The index of the set the loop stopped on.
            objImageInfo.iBitmapSetInx = (short) x;
            objImageInfo.num_unused_bitmap_sets = lpBmpDataHeader.num_unused_bitmap_sets;
            objImageInfo.num_used_bitmap_sets = lpBmpDataHeader.num_used_bitmap_sets;
            objImageInfo.defaultSharpness = lpBmpDataHeader.SharpnessNonVGADflt;
            objImageInfo.scaleDownSharpness = lpBmpDataHeader.SharpnessNonVGADown;
            objImageInfo.project_flags1 = lpBmpDataHeader.project_flags1;
            objImageInfo.xImageSz = xWidth;
            objImageInfo.yImageSz = yHeight;
            objImageInfo.iNumberOfBitmaps = iNumberOfBitmaps;
            objImageInfo.forceSpecificSize = iBitmapInxInBitmapSets;
            // flip the y axis so that the origin is at the bottom
            for (int s = 0; s < iNumberOfBitmaps; s++) {
                // Measures y from the bottom: an image height of 200, yStart 10 and height 50 give
                // 140.
                objImageInfo.bmpInfo[s].yStart = (short) (objImageInfo.yImageSz
                        - objImageInfo.bmpInfo[s].yStart - objImageInfo.bmpInfo[s].ySize);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return objImageInfo;
    }

    /**
     * Bubble sort over the first iNumberOfBitmaps slots that swaps only physicalOrder and
     * wBuildOrder, leaving the other fields in place. It repeats passes until none swaps, and only
     * strictly greater orders move, so equal build orders keep their relative order.
     */
    private void sortBuildOrder(AssemblyInfo[] nBmpSorted, int iNumberOfBitmaps) {
        int iSwapInx;
        try {
            if (iNumberOfBitmaps <= 1)
                return;
            boolean changes = true;
            while (changes) {
                changes = false;
                for (int k = 0, l = 1; l < iNumberOfBitmaps; k++, l++) {
                    if (nBmpSorted[k].wBuildOrder > nBmpSorted[l].wBuildOrder) {
                        iSwapInx = nBmpSorted[l].physicalOrder;
                        nBmpSorted[l].physicalOrder = nBmpSorted[k].physicalOrder;
                        nBmpSorted[k].physicalOrder = iSwapInx;
                        iSwapInx = nBmpSorted[l].wBuildOrder;
                        nBmpSorted[l].wBuildOrder = nBmpSorted[k].wBuildOrder;
                        nBmpSorted[k].wBuildOrder = iSwapInx;
                        changes = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the requested ids as decimal strings, so indexOf compares text. Rules see the list
     * as it grows, so an id added by an earlier row can trigger a later row. Added ids are not
     * checked for duplicates.
     */
    private Vector GetBMPList(int[] for_object_list) {

        Vector vectIDs = new Vector();
        int iA = 0, iB = 0;

        try {
            // The input must end with a 0; without it the index runs past the end, the exception
            // is printed and the ids read so far are returned.
            for (int x = 0; for_object_list[x] != 0; x++) {
                vectIDs.addElement(Integer.toString(for_object_list[x]));
            }

            for (int i = 0; i < _numberOfResourceObjects; i++) {
                // No rule applies when project_flags2 is 0 or less, or when a row names neither
                // object.
                boolean lbLopVal = ((lpBmpDataHeader.project_flags2 <= 0) ? false
                        : true)
                        && (bmpSizes[i].obj_a > 0 || bmpSizes[i].obj_b > 0);
                if (!lbLopVal)
                    continue;

                boolean lopAIn = false;
                boolean lopBIn = false;
                // iA and iB become 1 when found and stay -1 otherwise; iA is reused below as a
                // search index.
                iA = vectIDs.indexOf(Integer.toString(bmpSizes[i].obj_a));
                if (iA >= 0)
                    iA = 1;
                iB = vectIDs.indexOf(Integer.toString(bmpSizes[i].obj_b));
                if (iB >= 0)
                    iB = 1;

                lopAIn = (iA == 1);
                lopBIn = (iB == 1);
                byte lopVal = bmpSizes[i].lop_code;

                // codes above 16 remove the object instead of adding it
                if (lopVal <= LOP_DELETE) {
                    boolean doAdd = IsLopExpressionTrue(lopAIn, lopBIn,
                            lopVal);
                    if (doAdd)
                        vectIDs.addElement(Integer.toString(bmpSizes[i].object_id));
                } else {
                    // Removal codes reuse the add table after subtracting LOP_DELETE, and every
                    // copy of the id is removed.
                    boolean doRemove = IsLopExpressionTrue(lopAIn, lopBIn,
                            (byte) (lopVal - LOP_DELETE));
                    if (doRemove) {
                        while ((iA = vectIDs.indexOf(Integer.toString(bmpSizes[i].object_id))) >= 0) {
                            vectIDs.removeElementAt(iA);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return vectIDs;
    }

    /**
     * lopVal works as a four-bit truth table over (A in, B in): bit 0 is neither, bit 1 only B,
     * bit 2 only A and bit 3 both. So 6 (bits 1 and 2) is exclusive or and 9 (bits 0 and 3) is
     * equality; 0 and any value outside 1 to 15 give true.
     */
    boolean IsLopExpressionTrue(boolean lopAIn, boolean lopBIn, byte lopVal) {
        boolean val = false;
        switch (lopVal) {
        case 1:
            if (lopAIn == false && lopBIn == false)
                val = true;
            break;
        case 2:
            if (lopAIn == false && lopBIn == true)
                val = true;
            break;
        case 3:
            if (lopAIn == false)
                val = true;
            break;
        case 4:
            if (lopAIn == true && lopBIn == false)
                val = true;
            break;
        case 5:
            if (lopBIn == false)
                val = true;
            break;
        case 6:
            if (lopAIn ^ lopBIn)
                val = true;
            break;
        case 7:
            if (lopAIn == true && lopBIn == true)
                val = false;
            else
                val = true;
            break;
        case 8:
            if (lopAIn == true && lopBIn == true)
                val = true;
            break;
        case 9:
            if ((lopAIn ^ lopBIn) == false)
                val = true;
            break;
        case 10:
            if (lopBIn == true)
                val = true;
            break;
        case 11:
            if (lopAIn == true && lopBIn == false)
                val = false;
            else
                val = true;
            break;
        case 12:
            if (lopAIn == true)
                val = true;
            break;
        case 13:
            if (lopAIn == false && lopBIn == true)
                val = false;
            else
                val = true;
            break;
        case 14:
            if (lopAIn == false && lopBIn == false)
                val = false;
            else
                val = true;
            break;
        default:
        case 15:
            val = true;
            break;
        }
        return val;
    }

    /**
     * Fills slots in resource row order for rows whose id is in the list, and returns how many
     * were filled. A matching row with x type 0 is initialized into the current slot but does not
     * advance it, so the next match overwrites it. Every matching row can still set the
     * background. Error beats warning, which beats normal, because the checks run in that order.
     */
    private int initAssemblyInfo(Vector vector) {

        int NumOfBMPs_In_List = 0;
        boolean isBgndHigh = false, isBgndLow = false;
        int x = 0;
        try {
            for (int j = 0; j < _numberOfResourceObjects; j++) { 
                if (vector.indexOf(Integer.toString(bmpSizes[j].object_id)) >= 0) {
                    InitFlagsAndType(x, j);
                    assemblyInfos[x].wBmpSizesInx = (short) j;
                    if (bmpSizes[j].xtype != 0) {
                        assemblyInfos[x].wBitmapID = bmpSizes[j].base_bmpid;
                        NumOfBMPs_In_List++;
                        // Copies max_false_colors_per_bmp pairs, which must not exceed the arrays
                        // sized from the same header value.
                        for (int y = 0; y < lpBmpDataHeader.max_false_colors_per_bmp; y++) {
                            assemblyInfos[x].old_color[y] = bmpSizes[j].old_color[y];
                            assemblyInfos[x].new_color[y] = bmpSizes[j].new_color[y];
                        }
                        x++;
                    }

                    if (bmpSizes[j].iBackgndBmpID == BM_ID_BKGND_ERR_NOLOGO
                            || bmpSizes[j].iBackgndBmpID == BM_ID_BKGND_ERROR)
                        isBgndHigh = true;                           
                    if (bmpSizes[j].iBackgndBmpID == BM_ID_BKGND_WARN_NOLOGO
                            || bmpSizes[j].iBackgndBmpID == BM_ID_BKGND_WARNING)
                        isBgndLow = true;                              
                }

            }
            iBackgndBmpID = BM_ID_BKGND_NOR_NOLOGO;  
            if (isBgndLow)
                iBackgndBmpID = BM_ID_BKGND_WARN_NOLOGO;
            if (isBgndHigh)
                iBackgndBmpID = BM_ID_BKGND_ERR_NOLOGO;

        } catch (Exception cc) {
            cc.printStackTrace();
        }

        return NumOfBMPs_In_List;
    }

    /**
     * Resets wFlagsA before mapping each set resource flag to its assembly flag, so flags from a
     * reused slot do not carry over; the transparent color is copied only when its flag is set.
     */
    void InitFlagsAndType(int wAssemblyInfoInx, int wBmpSizesInx) {

        try {
            assemblyInfos[wAssemblyInfoInx].xtype = bmpSizes[wBmpSizesInx].xtype;
            assemblyInfos[wAssemblyInfoInx].ytype = bmpSizes[wBmpSizesInx].ytype;
            assemblyInfos[wAssemblyInfoInx].wFlagsA = 0;

            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_SCALE) > 0)
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_RAGGED_SCALE;
            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_PACKED_SIZES_HORIZ) > 0)
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_PACKED_SIZES_HORIZ;

            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_PACKED_SIZES_VERT) > 0)
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_PACKED_SIZES_VERT;
            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_COMRES) > 0)
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_COMRES;

            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_HIDE_FROM_CURSOR) > 0) 
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_HIDE_FROM_CURSOR;
            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_CT_RECT) > 0) 
                  assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_CT_RECT;
            if ((bmpSizes[wBmpSizesInx].wFlags1 & GF1_TRANSPARENT_COLOR) > 0) 
            {  
                assemblyInfos[wAssemblyInfoInx].wFlagsA |= FL1_TRANSPARENT_COLOR;
                assemblyInfos[wAssemblyInfoInx].transparent_color = bmpSizes[wBmpSizesInx].transparent_color;
            }
        } catch (Exception cc) {
            cc.printStackTrace();
        }
    }

    /**
     * True for a nonzero type without the part-2 bit; a type of 0 counts as neither part.
     */
    boolean IsPart1Type(short TypeToCheck) {
        if ((TypeToCheck & LTMB_PT2) <= 0 && TypeToCheck != 0)
            return true;
        else
            return false;
    }
    /**
     * Synchronized on this object so that cache lookups and inserts do not interleave. When
     * caching is off, every call builds a new BmpData and stores nothing. A failure reading the
     * project id or the caching flag is printed, and a new BmpData is built.
     */
    synchronized BmpData getBmpData(GraphicsInput objGIn) {
    	String projectId = null;
    	BmpData bmpData = null;
    	boolean isCaching = true;
    	try {
    		projectId = objGIn.getImageDataLoader().getProjectId();
         	isCaching = objGIn.isCacheProjectData();
    		if (isCaching) {
    	          bmpData = (BmpData) _bmpDataList.get(projectId);
    		} 
    	}catch (Exception e) {
        	e.printStackTrace();
        }
    
    	if (bmpData == null) {
    		bmpData = new BmpData(objGIn.getImageDataLoader());
    	 if (isCaching) {
			 _bmpDataList.put(projectId, bmpData);
      } 
     } 	
    return bmpData;
    }
}
// -------------- end class GetBitmapPlacement -------------------

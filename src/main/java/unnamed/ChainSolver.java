/*
 * Turns chains of linked widgets into linear-system constraints. solveChains picks a container's
 * horizontal or vertical chain runs and passes each one to applyChain. applyChain works on one run
 * in stages: it walks the chain to tie each widget's begin anchor to its predecessor, bounds the
 * last visible widget and a wrap-content container, links weighted match-constraint widgets, and
 * then positions the visible widgets by the head widget's chain style (packed, spread or spread
 * inside). Anchors are read as pairs at offset and offset+1: the begin and end of a widget on that
 * axis.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ChainSolver {
    /**
     * run supplies the chain's first and last widgets, its first and last visible ones, the head
     * widget and the weight totals. The head's chain style and bias decide the strategy, and main
     * is the container whose anchors bound wrap-content chains.
     */
    public static void applyChain(ConstraintWidgetContainer main, LinearSystem system, int orientation, int offset, ChainRun run) {
        ConstraintWidget firstVisibleWidget = run.firstVisibleWidget;
        ConstraintWidget lastVisibleWidget = run.lastVisibleWidget;
        ConstraintWidget firstWidget = run.first;
        ConstraintWidget lastWidget = run.last;
        ConstraintWidget firstMatchConstraintWidget = run.head;
        float totalWeight = run.totalWeight;
        boolean isWrapContent = main.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        if (orientation == 0) {
            int style = firstMatchConstraintWidget.mHorizontalChainStyle;
            isChainSpread = style == 0;
            isChainSpreadInside = style == 1;
            isChainPacked = style == 2;
        } else {
            int style2 = firstMatchConstraintWidget.mVerticalChainStyle;
            isChainSpread = style2 == 0;
            isChainSpreadInside = style2 == 1;
            isChainPacked = style2 == 2;
        }
        ConstraintWidget widget = firstWidget;
        boolean done = false;
        while (!done) {
            ConstraintAnchor beginAnchor = widget.mListAnchors[offset];
            // Strength for the begin equality is 4 by default and 1 in packed chains. It becomes 8
            // for packed widgets past the first and first visible, and 5 for spread-only
            // match-constraint widgets in non-packed chains. The first visible widget of a packed
            // chain that sits in a barrier also uses 5.
            int strength = 4;
            if (isChainPacked) {
                strength = 1;
            }
            int margin = beginAnchor.getMargin();
            boolean isSpreadOnly = widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mResolvedMatchConstraintDefault[orientation] == 0;
            // The gap is this widget's begin margin plus the margin on the anchor it targets. For
            // example, a begin margin of 8 after a predecessor end margin of 4 gives 12. The first
            // widget keeps only its own margin.
            if (beginAnchor.mTarget != null && widget != firstWidget) {
                margin += beginAnchor.mTarget.getMargin();
            }
            if (isChainPacked && widget != firstWidget && widget != firstVisibleWidget) {
                strength = 8;
            }
            // A greater-than keeps the begin at least margin past its target, alongside the
            // weighted equality. Its strength is 6 for the first visible widget and 8 otherwise.
            if (beginAnchor.mTarget != null) {
                if (widget == firstVisibleWidget) {
                    system.addGreaterThan(beginAnchor.mSolverVariable, beginAnchor.mTarget.mSolverVariable, margin, 6);
                } else {
                    system.addGreaterThan(beginAnchor.mSolverVariable, beginAnchor.mTarget.mSolverVariable, margin, 8);
                }
                if (isSpreadOnly && !isChainPacked) {
                    strength = 5;
                }
                system.addEquality(beginAnchor.mSolverVariable, beginAnchor.mTarget.mSolverVariable, margin, (widget == firstVisibleWidget && isChainPacked && widget.isInBarrier(orientation)) ? 5 : strength);
            }
            // With a wrap-content container, each widget must start at or after the container's
            // begin. A match-constraint widget whose visibility isn't 8 also may not end before it
            // begins.
            if (isWrapContent) {
                if (widget.getVisibility() != 8 && widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    system.addGreaterThan(widget.mListAnchors[offset + 1].mSolverVariable, widget.mListAnchors[offset].mSolverVariable, 0, 5);
                }
                system.addGreaterThan(widget.mListAnchors[offset].mSolverVariable, main.mListAnchors[offset].mSolverVariable, 0, 8);
            }
            ConstraintWidget nextWidget = null;
            // The next widget is the owner of this widget's end target, but only if that widget's
            // begin anchor points back here. A one-way link ends the walk, so the loop visits the
            // mutually linked widgets from first onward.
            ConstraintAnchor anchor = widget.mListAnchors[offset + 1].mTarget;
            if (anchor != null) {
                ConstraintWidget candidate = anchor.mOwner;
                if (candidate.mListAnchors[offset].mTarget != null && candidate.mListAnchors[offset].mTarget.mOwner == widget) {
                    nextWidget = candidate;
                }
            }
            if (nextWidget != null) {
                widget = nextWidget;
            } else {
                done = true;
            }
        }
        // This runs only when the last widget's end is connected. The last visible widget's end
        // then stays at or before that target minus its margin. It is also made equal to it when
        // the target is the container and the chain is packed, or when that widget is spread-only
        // match-constraint.
        if (lastVisibleWidget != null && lastWidget.mListAnchors[offset + 1].mTarget != null) {
            ConstraintAnchor endAnchor = lastVisibleWidget.mListAnchors[offset + 1];
            if (lastVisibleWidget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && lastVisibleWidget.mResolvedMatchConstraintDefault[orientation] == 0 && !isChainPacked && endAnchor.mTarget.mOwner == main) {
                system.addEquality(endAnchor.mSolverVariable, endAnchor.mTarget.mSolverVariable, -endAnchor.getMargin(), 5);
            } else if (isChainPacked && endAnchor.mTarget.mOwner == main) {
                system.addEquality(endAnchor.mSolverVariable, endAnchor.mTarget.mSolverVariable, -endAnchor.getMargin(), 4);
            }
            system.addLowerThan(endAnchor.mSolverVariable, lastWidget.mListAnchors[offset + 1].mTarget.mSolverVariable, -endAnchor.getMargin(), 6);
        }
        // A wrap-content container grows to hold the last widget's end plus its end margin.
        if (isWrapContent) {
            system.addGreaterThan(main.mListAnchors[offset + 1].mSolverVariable, lastWidget.mListAnchors[offset + 1].mSolverVariable, lastWidget.mListAnchors[offset + 1].getMargin(), 8);
        }
        ArrayList<ConstraintWidget> arrayList = run.weightedMatchConstraintsWidgets;
        if (arrayList != null) {
            int count = arrayList.size();
            if (count > 1) {
                // The divisor is the run's total weight. When weights are undefined and no complex
                // weights exist, the count of match-constraint widgets is used instead, so each
                // widget counts as weight 1.
                float totalWeights = (!run.hasUndefinedWeights || run.hasComplexMatchWeights) ? totalWeight : (float) run.widgetsMatchCount;
                ConstraintWidget previousMatch = null;
                float previousWeight = 0.0f;
                for (int i = 0; i < count; i++) {
                    ConstraintWidget match = arrayList.get(i);
                    float weight = match.mWeight[orientation];
                    // A negative weight holds the widget at zero size and leaves it out of the
                    // ratio links when the run has complex weights; otherwise it is treated as 1.
                    if (weight < 0.0f) {
                        if (run.hasComplexMatchWeights) {
                            system.addEquality(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // Zero weight fixes the widget's size at zero. Every other widget is linked to
                    // the previous nonzero one by an equal-match-dimensions row. For example,
                    // weights 1, 0, 2 give one row between the first and third widgets.
                    if (weight == 0.0f) {
                        system.addEquality(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 8);
                    } else {
                        if (previousMatch != null) {
                            ArrayRow row = system.createRow();
                            row.createRowEqualMatchDimensions(previousWeight, totalWeights, weight, previousMatch.mListAnchors[offset].mSolverVariable, previousMatch.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, match.mListAnchors[offset + 1].mSolverVariable);
                            system.addConstraint(row);
                        }
                        previousMatch = match;
                        previousWeight = weight;
                    }
                }
            }
        }
        // Packed chains, and any chain with one visible widget, are placed as a block. The first
        // visible begin and the last visible end are centered between the chain's outer targets
        // using the head widget's bias, and only when both targets exist.
        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
            ConstraintAnchor beginAnchor = firstWidget.mListAnchors[offset];
            ConstraintAnchor endAnchor = lastWidget.mListAnchors[offset + 1];
            SolverVariable beginTarget = beginAnchor.mTarget != null ? beginAnchor.mTarget.mSolverVariable : null;
            SolverVariable endTarget = endAnchor.mTarget != null ? endAnchor.mTarget.mSolverVariable : null;
            ConstraintAnchor firstVisibleAnchor = firstVisibleWidget.mListAnchors[offset];
            ConstraintAnchor endAnchorV = lastVisibleWidget != null ? lastVisibleWidget.mListAnchors[offset + 1] : endAnchor;
            if (beginTarget != null && endTarget != null) {
                float bias = orientation == 0 ? firstMatchConstraintWidget.mHorizontalBiasPercent : firstMatchConstraintWidget.mVerticalBiasPercent;
                system.addCentering(firstVisibleAnchor.mSolverVariable, beginTarget, firstVisibleAnchor.getMargin(), bias, endTarget, endAnchorV.mSolverVariable, endAnchorV.getMargin(), 7);
            }
        } else if (isChainSpread && firstVisibleWidget != null) {
            // Strength 8 is used only when every widget is match-constraint, for example 3 widgets
            // of which 3 are match widgets; otherwise the strength is 5.
            boolean applyFixedEquality = run.widgetsMatchCount > 0 && run.widgetsCount == run.widgetsMatchCount;
            ConstraintWidget previous = firstVisibleWidget;
            ConstraintWidget current = firstVisibleWidget;
            // Each visible widget is centered at bias 0.5 between two points. The begin side is
            // the previous visible widget's end, or the chain's begin target for the first. The
            // end side is the next visible widget's begin, or the last widget's end target for the
            // last. The inner loop skips widgets with visibility 8.
            while (current != null) {
                ConstraintWidget next = current.mNextChainWidget[orientation];
                while (next != null && next.getVisibility() == 8) {
                    next = next.mNextChainWidget[orientation];
                }
                if (next != null || current == lastVisibleWidget) {
                    ConstraintAnchor beginAnchor = current.mListAnchors[offset];
                    SolverVariable beginVariable = beginAnchor.mSolverVariable;
                    SolverVariable beginTarget = beginAnchor.mTarget != null ? beginAnchor.mTarget.mSolverVariable : null;
                    if (previous != current) {
                        beginTarget = previous.mListAnchors[offset + 1].mSolverVariable;
                    } else if (current == firstVisibleWidget) {
                        ConstraintAnchor firstTarget = firstWidget.mListAnchors[offset].mTarget;
                        beginTarget = firstTarget != null ? firstTarget.mSolverVariable : null;
                    }
                    int beginMargin = beginAnchor.getMargin();
                    int nextMargin = current.mListAnchors[offset + 1].getMargin();
                    ConstraintAnchor endAnchor;
                    SolverVariable endVariable;
                    if (next != null) {
                        endAnchor = next.mListAnchors[offset];
                        endVariable = endAnchor.mSolverVariable;
                    } else {
                        endAnchor = lastWidget.mListAnchors[offset + 1].mTarget;
                        endVariable = endAnchor != null ? endAnchor.mSolverVariable : null;
                    }
                    SolverVariable endTarget = current.mListAnchors[offset + 1].mSolverVariable;
                    if (endAnchor != null) {
                        nextMargin += endAnchor.getMargin();
                    }
                    // The begin-side margin sums the previous visible widget's end margin and this
                    // widget's begin margin. The first visible widget uses only its own begin
                    // margin, since its target lies outside the chain.
                    int margin3 = previous.mListAnchors[offset + 1].getMargin() + beginMargin;
                    if (current == firstVisibleWidget) {
                        margin3 = firstVisibleWidget.mListAnchors[offset].getMargin();
                    }
                    if (!(beginVariable == null || beginTarget == null || endVariable == null || endTarget == null)) {
                        system.addCentering(beginVariable, beginTarget, margin3, 0.5f, endVariable, endTarget, current == lastVisibleWidget ? lastVisibleWidget.mListAnchors[offset + 1].getMargin() : nextMargin, applyFixedEquality ? 8 : 5);
                    }
                }
                if (current.getVisibility() != 8) {
                    previous = current;
                }
                current = next;
            }
        } else if (isChainSpreadInside && firstVisibleWidget != null) {
            // Spread inside centers only the interior widgets, between the previous visible
            // widget's end and the next visible widget's begin. The strength is 8 when all widgets
            // are match-constraint and 4 otherwise.
            boolean applyFixedEquality2 = run.widgetsMatchCount > 0 && run.widgetsCount == run.widgetsMatchCount;
            ConstraintWidget previous2 = firstVisibleWidget;
            ConstraintWidget current = firstVisibleWidget;
            while (current != null) {
                ConstraintWidget next = current.mNextChainWidget[orientation];
                while (next != null && next.getVisibility() == 8) {
                    next = next.mNextChainWidget[orientation];
                }
                if (!(current == firstVisibleWidget || current == lastVisibleWidget || next == null)) {
                    // Reaching the last visible widget also ends the walk
                    if (next == lastVisibleWidget) {
                        next = null;
                    }
                    ConstraintAnchor beginAnchor = current.mListAnchors[offset];
                    SolverVariable beginVariable2 = beginAnchor.mSolverVariable;
                    SolverVariable beginTarget3 = beginAnchor.mTarget != null ? beginAnchor.mTarget.mSolverVariable : null;
                    SolverVariable previousVariable = previous2.mListAnchors[offset + 1].mSolverVariable;
                    int beginMargin = beginAnchor.getMargin();
                    int nextMargin = current.mListAnchors[offset + 1].getMargin();
                    ConstraintAnchor endAnchor;
                    SolverVariable endVariable2;
                    SolverVariable endTarget4;
                    // When next was cleared because it is the last visible widget, the end side
                    // uses that widget's begin anchor against this widget's end.
                    if (next != null) {
                        endAnchor = next.mListAnchors[offset];
                        endVariable2 = endAnchor.mSolverVariable;
                        endTarget4 = endAnchor.mTarget != null ? endAnchor.mTarget.mSolverVariable : null;
                    } else {
                        endAnchor = lastVisibleWidget.mListAnchors[offset];
                        endVariable2 = endAnchor != null ? endAnchor.mSolverVariable : null;
                        endTarget4 = current.mListAnchors[offset + 1].mSolverVariable;
                    }
                    if (endAnchor != null) {
                        nextMargin += endAnchor.getMargin();
                    }
                    int margin4 = previous2.mListAnchors[offset + 1].getMargin() + beginMargin;
                    if (!(beginVariable2 == null || previousVariable == null || endVariable2 == null || endTarget4 == null)) {
                        system.addCentering(beginVariable2, previousVariable, margin4, 0.5f, endVariable2, endTarget4, nextMargin, applyFixedEquality2 ? 8 : 4);
                    }
                }
                if (current.getVisibility() != 8) {
                    previous2 = current;
                }
                current = next;
            }
            // The outer widgets of a spread-inside chain are pinned to the chain's bounds with
            // strength 5. A single visible widget is instead centered between both bounds.
            ConstraintAnchor beginAnchor = firstVisibleWidget.mListAnchors[offset];
            ConstraintAnchor beginBounding = firstWidget.mListAnchors[offset].mTarget;
            ConstraintAnchor endAnchor = lastVisibleWidget.mListAnchors[offset + 1];
            ConstraintAnchor endBounding = lastWidget.mListAnchors[offset + 1].mTarget;
            if (beginBounding != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.addEquality(beginAnchor.mSolverVariable, beginBounding.mSolverVariable, beginAnchor.getMargin(), 5);
                } else if (endBounding != null) {
                    system.addCentering(beginAnchor.mSolverVariable, beginBounding.mSolverVariable, beginAnchor.getMargin(), 0.5f, endAnchor.mSolverVariable, endBounding.mSolverVariable, endAnchor.getMargin(), 5);
                }
            }
            if (endBounding != null && firstVisibleWidget != lastVisibleWidget) {
                system.addEquality(endAnchor.mSolverVariable, endBounding.mSolverVariable, -endAnchor.getMargin(), 5);
            }
        }
        // For spread and spread-inside chains with more than one visible widget, the whole span
        // from the first visible begin to the last visible end is also centered at 0.5 between the
        // outer targets.
        if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null && firstVisibleWidget != lastVisibleWidget) {
            ConstraintAnchor beginAnchor = firstVisibleWidget.mListAnchors[offset];
            ConstraintWidget actualLastWidget = lastVisibleWidget == null ? firstVisibleWidget : lastVisibleWidget;
            ConstraintAnchor endAnchor = actualLastWidget.mListAnchors[offset + 1];
            SolverVariable beginTarget5 = beginAnchor.mTarget != null ? beginAnchor.mTarget.mSolverVariable : null;
            SolverVariable endTarget5 = endAnchor.mTarget != null ? endAnchor.mTarget.mSolverVariable : null;
            // If widgets follow the last visible one, the end bound comes from the last widget's
            // end target instead of the last visible widget's own.
            if (lastWidget != actualLastWidget) {
                ConstraintAnchor lastTarget = lastWidget.mListAnchors[offset + 1].mTarget;
                endTarget5 = lastTarget != null ? lastTarget.mSolverVariable : null;
            }
            if (firstVisibleWidget == actualLastWidget) {
                endAnchor = firstVisibleWidget.mListAnchors[offset + 1];
            }
            if (!(beginTarget5 == null || endTarget5 == null)) {
                system.addCentering(beginAnchor.mSolverVariable, beginTarget5, beginAnchor.getMargin(), 0.5f, endTarget5, endAnchor.mSolverVariable, actualLastWidget.mListAnchors[offset + 1].getMargin(), 5);
            }
        }
    }

    public static void solveChains(ConstraintWidgetContainer container, LinearSystem system, ArrayList<ConstraintWidget> arrayList, int orientation) {
        int offset;
        ChainRun[] chainRuns;
        int count;
        // Horizontal chains use anchor offset 0 and vertical chains offset 2, so applyChain reads
        // begin and end anchors at 0 and 1 or at 2 and 3.
        if (orientation == 0) {
            count = container.mHorizontalChainsSize;
            chainRuns = container.mHorizontalChainsArray;
            offset = 0;
        } else {
            count = container.mVerticalChainsSize;
            chainRuns = container.mVerticalChainsArray;
            offset = 2;
        }
        // define is called on every run, including runs the filter then skips. A null list applies
        // all runs; otherwise only runs whose first widget is listed are applied.
        for (int chainIndex = 0; chainIndex < count; chainIndex++) {
            ChainRun run = chainRuns[chainIndex];
            run.define();
            if (arrayList == null || arrayList.contains(run.first)) {
                applyChain(container, system, orientation, offset, run);
            }
        }
    }
}

/*
 * Plane geometry for a grid of quadrilateral Cells bounded by Segments whose corners are
 * IntersectionPoints. It covers slopes and intercepts of segment lines, line crossings,
 * point-in-quad and point-in-band tests, interpolation along edges, and splitting cells. buildGrid
 * places slightly slanted dividers with buildSegment and interpolatedPoint, then finds each cell's
 * corners with intersect. The two point tests write into twelve shared static scratch PointFs, so
 * they must not run on more than one thread at a time.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class GeometryUtils {

    /**
     * Scratch A to D hold the four band corners in isPointInBand, and E to L hold the edge vectors
     * and point vectors in both point tests. They are reused on every call instead of allocating
     * new points.
     */
    public static final PointF scratchA = new PointF();
    public static final PointF scratchB = new PointF();
    public static final PointF scratchC = new PointF();
    public static final PointF scratchD = new PointF();

    public static final PointF scratchE = new PointF();
    public static final PointF scratchF = new PointF();
    public static final PointF scratchG = new PointF();
    public static final PointF scratchH = new PointF();

    public static final PointF scratchI = new PointF();
    public static final PointF scratchJ = new PointF();
    public static final PointF scratchK = new PointF();
    public static final PointF scratchL = new PointF();

    /**
     * The horizontal check runs first, so a degenerate segment whose start equals its end gets
     * slope 0, not infinity. Vertical segments get POSITIVE_INFINITY whichever way they point.
     * Example: (0,0) to (2,4) gives (0-4)/(0-2) = 2.
     */
    public static float slope(Segment q) {
        if( isHorizontal(q))
            return 0;
        if( isVertical(q))
            return Float.POSITIVE_INFINITY;
        return ( q.start.y - q.end.y ) / ( q.start.x - q.end.x );
    }

    /**
     * Solves y = m x + b for b at the start point. A horizontal segment returns its own y, and a
     * vertical one, which has no intercept, returns POSITIVE_INFINITY. Example: start (1,5) with
     * slope 2 gives 5 - 2*1 = 3.
     */
    public static float yIntercept(Segment left) {
        if( isHorizontal(left))
            return left.start.y;
        else if(isVertical(left))
            return Float.POSITIVE_INFINITY;
        else
            return left.start.y - slope(left) * left.start.x;
    }

    // The point is inside when it lies on the same side of every edge.
    public static boolean isPointInQuad(Cell quad, float x, float y)
    {
        // Each pair is an edge vector and the vector from that edge's start to the point, walking
        // topLeft, topRight, bottomRight, bottomLeft and back.
        scratchE.set( quad.topRight.x - quad.topLeft.x, quad.topRight.y - quad.topLeft.y);
        scratchF.set( x - quad.topLeft.x, y - quad.topLeft.y);

        scratchG.set( quad.bottomRight.x - quad.topRight.x, quad.bottomRight.y - quad.topRight.y);
        scratchH.set( x - quad.topRight.x, y - quad.topRight.y);

        scratchI.set( quad.bottomLeft.x - quad.bottomRight.x, quad.bottomLeft.y - quad.bottomRight.y);
        scratchJ.set( x - quad.bottomRight.x, y - quad.bottomRight.y);

        scratchK.set( quad.topLeft.x - quad.bottomLeft.x, quad.topLeft.y - quad.bottomLeft.y);
        scratchL.set( x - quad.bottomLeft.x, y - quad.bottomLeft.y);

        // All four cross products must be strictly positive, so a point lying exactly on an edge
        // tests as outside, and so does any point of a quad whose corners run the other way round.
        // With y growing downward, a top edge (1,0) and a point below it at (0,1) give 1*1 - 0*0 =
        // 1.
        return cross(scratchE, scratchF) > 0
            && cross(scratchG, scratchH) > 0
            && cross(scratchI, scratchJ) > 0
            && cross(scratchK, scratchL) > 0;
    }
    /**
     * Widens the segment into a quadrilateral that reaches bandOffset to each side of it, then
     * runs the same same-side test as isPointInQuad on corners A, B, C, D.
     */
    public static boolean isPointInBand(Segment segment, float x, float y, float bandOffset) {
        IntersectionPoint leftEndPnt = segment.start;
        IntersectionPoint rightEndPnt = segment.end;
        // The widening axis is chosen by the segment's direction field, not by its coordinates:
        // VERTICAL widens along x, anything else along y. The corners are ordered like a quad's
        // topLeft, topRight, bottomRight, bottomLeft when start lies above or left of end.
        if(segment.direction == Grid.Direction.VERTICAL) {
            scratchA.set( leftEndPnt.x - bandOffset, leftEndPnt.y);
            scratchB.set( leftEndPnt.x + bandOffset, leftEndPnt.y);
            scratchC.set( rightEndPnt.x + bandOffset, rightEndPnt.y);
            scratchD.set( rightEndPnt.x - bandOffset, rightEndPnt.y);
        } else {
            scratchA.set( leftEndPnt.x, leftEndPnt.y - bandOffset);
            scratchB.set( rightEndPnt.x, rightEndPnt.y - bandOffset);
            scratchC.set( rightEndPnt.x, rightEndPnt.y + bandOffset);
            scratchD.set( leftEndPnt.x, leftEndPnt.y + bandOffset);
        }

        scratchE.set( scratchB.x - scratchA.x, scratchB.y - scratchA.y);
        scratchF.set( x - scratchA.x,          y - scratchA.y);

        scratchG.set( scratchC.x - scratchB.x, scratchC.y - scratchB.y);
        scratchH.set( x - scratchB.x,          y - scratchB.y);

        scratchI.set( scratchD.x - scratchC.x, scratchD.y - scratchC.y);
        scratchJ.set( x - scratchC.x,          y - scratchC.y);

        scratchK.set( scratchA.x - scratchD.x, scratchA.y - scratchD.y);
        scratchL.set( x - scratchD.x,          y - scratchD.y);

        // Example: a horizontal segment from (0,10) to (100,10) with offset 2 gives corners (0,8),
        // (100,8), (100,12), (0,12). For the point (50,11) the four crosses are 300, 200, 100 and
        // 200, so the point is inside.
        return cross(scratchE, scratchF) > 0
            && cross(scratchG, scratchH) > 0
            && cross(scratchI, scratchJ) > 0
            && cross(scratchK, scratchL) > 0;
    }


    /**
     * The z part of the 2D cross product. Its sign tells on which side of u the vector v points,
     * and it is 0 when they are parallel. Example: u (1,0) and v (0,1) give 1.
     */
    public static float cross(PointF u, PointF v) {
        return u.x * v.y - u.y * v.x;
    }

    /**
     * A HORIZONTAL divider runs from percent1 along the left edge to percent2 along the right
     * edge, each measured from that edge's smaller y. Any other direction runs from percent1 along
     * the top edge to percent2 along the bottom edge, each measured from the smaller x. The
     * segment also records the cell sides it starts and ends on and the sides on either side of
     * it.
     */
    public static Segment buildSegment(Cell case1, Grid.Direction dir, float percent1, float percent2) {

        Segment out = new Segment(dir);
        if( dir == Grid.Direction.HORIZONTAL ) {
                out.start = interpolatedPoint(case1.topLeft, case1.bottomLeft, Grid.Direction.VERTICAL, percent1);
                out.end = interpolatedPoint(case1.topRight, case1.bottomRight, Grid.Direction.VERTICAL, percent2);

                out.startSide = case1.left;
                out.endSide = case1.right;

                out.trailingSide = case1.bottom;
                out.leadingSide = case1.top;

        } else {
                out.start = interpolatedPoint(case1.topLeft, case1.topRight, Grid.Direction.HORIZONTAL, percent1);
                out.end = interpolatedPoint(case1.bottomLeft, case1.bottomRight, Grid.Direction.HORIZONTAL, percent2);

                out.startSide = case1.top;
                out.endSide = case1.bottom;

                out.trailingSide = case1.right;
                out.leadingSide = case1.left;

        }

        return out;
    }

    /**
     * Cuts a cell into four. left is used as the divider running from the left side to the right
     * side, right as the divider running from top to bottom, and their line crossing becomes the
     * shared inner corner. Each quarter is made with new Cell(in), and then two sides and three
     * corners are replaced, keeping one outer corner of the input. The list comes back in the
     * order top-left, top-right, bottom-left, bottom-right.
     */
    public static List<Cell> splitCell(Cell in, Segment left, Segment right) {
        List<Cell> out = new ArrayList<>();

        IntersectionPoint secondStraddle = new IntersectionPoint(left, right);
        intersect(secondStraddle, left, right);

        Cell c = new Cell(in);
        c.bottom = left;
        c.right = right;
        c.topRight = right.start;
        c.bottomRight = secondStraddle;
        c.bottomLeft = left.start;
        out.add(c);

        Cell d = new Cell(in);
        d.bottom = left;
        d.left = right;
        d.topLeft = right.start;
        d.bottomRight = left.end;
        d.bottomLeft = secondStraddle;
        out.add(d);

        Cell a = new Cell(in);
        a.top = left;
        a.right = right;
        a.topLeft = left.start;
        a.topRight = secondStraddle;
        a.bottomRight = right.end;
        out.add(a);

        Cell b = new Cell(in);
        b.top = left;
        b.left = right;
        b.topLeft = secondStraddle;
        b.topRight = left.end;
        b.bottomLeft = right.end;
        out.add(b);

        return out;
    }

    /**
     * Returns numRows row dividers and numCols column dividers with (numRows+1)*(numCols+1) cells.
     * The segment list holds the row dividers first, then the column dividers. Cells come column
     * by column from right to left, and each column lists its cells from bottom to top.
     */
    public static Pair<List<Segment>, List<Cell>> buildGrid(Cell wholeSpace, int numRows, int numCols) {

        List<Cell> cells = new ArrayList<>();
        // 0.025 of an edge is added at one end of each divider and taken away at the other, which
        // tilts every divider slightly.
        float band = 0.05F/2;

        List<Segment> vertStripes = new ArrayList<>(numRows);
        Cell idealNext = new Cell(wholeSpace);
        // Each divider sits at fraction (i-1)/i of the part not yet divided, which spaces the
        // dividers evenly. Example: numRows 2 puts the first at 2/3 of the height, and the second
        // at 1/2 of the top 2/3, that is 1/3, giving 3 rows.
        for(int i=numRows+1; i>1;i--) {

            // The left end sits band less far down than the right end. Example: the 2/3 divider
            // runs from about 0.642 to 0.692 of the edges.
            Segment slash = buildSegment(idealNext, Grid.Direction.HORIZONTAL, ((float)(i-1)/i)-band, ((float)(i-1)/i)+band);

            vertStripes.add(slash);

            // Shrinks the working cell to the part above this divider, so the next fraction is
            // taken of that part only.
            idealNext.bottom = slash;
            idealNext.bottomLeft = slash.start;
            idealNext.bottomRight = slash.end;
        }

        List<Segment> horizStripes = new ArrayList<>();
        Cell o = new Cell(wholeSpace);
        for(int i=numCols+1; i>1;i--) {

            // Column dividers lean the other way: the top end is band further along than the
            // bottom end. Columns are cut from right to left, each from the part of o still left
            // of the previous divider.
            Segment slash = buildSegment(o, Grid.Direction.VERTICAL, ((float)(i-1)/i)+band, ((float)(i-1)/i)-band);

            horizStripes.add(slash);
            // newCase is the column to the right of this divider. Its right side is the previous
            // divider, or the whole space's right side for the first column.
            Cell newCase = new Cell(o);
            newCase.left = slash;
            newCase.topLeft = slash.start;
            newCase.bottomLeft = slash.end;
            // z 0 is the bottom row, bounded above by the first and lowest row divider and keeping
            // the column's bottom corners. z equal to the divider count is the top row, bounded
            // below by the last divider. Every other row lies between divider z-1 below and
            // divider z above.
            for(int z = 0; z <= vertStripes.size(); z++) {
                Cell singleCell = new Cell(newCase);

                if(z == 0 ) {

                    singleCell.top = vertStripes.get(z);

                } else if(z == vertStripes.size()) {

                    singleCell.bottom = vertStripes.get(z-1);

                    // Bottom corners are found where the row's bottom divider line crosses the
                    // lines of the column's sides.
                    IntersectionPoint g = new IntersectionPoint(singleCell.bottom, singleCell.left);
                    intersect(g, singleCell.bottom, singleCell.left);

                    IntersectionPoint f = new IntersectionPoint(singleCell.bottom, singleCell.right);
                    intersect(f, singleCell.bottom, singleCell.right);

                    singleCell.bottomLeft = g;
                    singleCell.bottomRight = f;

                } else {

                    singleCell.top = vertStripes.get(z);
                    singleCell.bottom = vertStripes.get(z-1);

                    IntersectionPoint g = new IntersectionPoint(singleCell.bottom, singleCell.left);
                    intersect(g, singleCell.bottom, singleCell.left);

                    IntersectionPoint f = new IntersectionPoint(singleCell.bottom, singleCell.right);
                    intersect(f, singleCell.bottom, singleCell.right);

                    singleCell.bottomLeft = g;
                    singleCell.bottomRight = f;

                }

                // Top corners are always recomputed from the top side and the two column sides,
                // even for the top row, whose top is the whole space's top.
                IntersectionPoint r = new IntersectionPoint(singleCell.top, singleCell.left);
                intersect(r, singleCell.top, singleCell.left);

                IntersectionPoint q = new IntersectionPoint(singleCell.top, singleCell.right);
                intersect(q, singleCell.top, singleCell.right);

                singleCell.topLeft = r;
                singleCell.topRight = q;

                cells.add(singleCell);

            }
            // Narrows o to the area left of this divider for the next column to the left.
            o.right = slash;
            o.topRight = slash.start;
            o.bottomRight = slash.end;

        }

        // cells of the remaining column
        for(int z = 0; z <= vertStripes.size(); z++) {
            // o now holds the leftmost column, bounded on the left by the whole space's left side,
            // and its rows are built the same way as above.
            Cell singleCell = new Cell(o);

            if(z == 0 ) {

                singleCell.top = vertStripes.get(z);

            } else if(z == vertStripes.size()) {

                singleCell.bottom = vertStripes.get(z-1);

                IntersectionPoint g = new IntersectionPoint(singleCell.bottom, singleCell.left);
                intersect(g, singleCell.bottom, singleCell.left);

                IntersectionPoint f = new IntersectionPoint(singleCell.bottom, singleCell.right);
                intersect(f, singleCell.bottom, singleCell.right);

                singleCell.bottomLeft = g;
                singleCell.bottomRight = f;

            } else {

                singleCell.top = vertStripes.get(z);
                singleCell.bottom = vertStripes.get(z-1);

                IntersectionPoint g = new IntersectionPoint(singleCell.bottom, singleCell.left);
                intersect(g, singleCell.bottom, singleCell.left);

                IntersectionPoint f = new IntersectionPoint(singleCell.bottom, singleCell.right);
                intersect(f, singleCell.bottom, singleCell.right);

                singleCell.bottomLeft = g;
                singleCell.bottomRight = f;

            }

            IntersectionPoint r = new IntersectionPoint(singleCell.top, singleCell.left);
            intersect(r, singleCell.top, singleCell.left);

            IntersectionPoint q = new IntersectionPoint(singleCell.top, singleCell.right);
            intersect(q, singleCell.top, singleCell.right);

            singleCell.topLeft = r;
            singleCell.topRight = q;

            cells.add(singleCell);

        }

        List<Segment> all = new ArrayList<>();
        all.addAll(vertStripes);
        all.addAll(horizStripes);

        return new Pair<>(all, cells);
    }

    /**
     * Splits a cell along one divider into two cells that share the divider's endpoints as
     * corners. For a HORIZONTAL divider, a is the part above it and b the part below. For any
     * other divider, a is the left part and b the right. The divider's start must lie on the top
     * or left side for the corners to match.
     */
    public static List<Cell> splitInTwo(Cell active, Segment divider) {

        List<Cell> out = new ArrayList<>();

        Cell a = new Cell(active);
        Cell b = new Cell(active);
        if(divider.direction == Grid.Direction.HORIZONTAL) {
            a.bottom = divider;
            a.bottomLeft = divider.start;
            a.bottomRight = divider.end;

            b.top = divider;
            b.topLeft = divider.start;
            b.topRight = divider.end;
        } else {
            a.right = divider;
            a.topRight = divider.start;
            a.bottomRight = divider.end;

            b.left = divider;
            b.topLeft = divider.start;
            b.bottomLeft = divider.end;

        }

        out.add(a);
        out.add(b);
        return out;
    }

    /**
     * Straight-line distance. Example: (0,0) to (3,4) gives sqrt(9 + 16) = 5.
     */
    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2));
    }

    public static IntersectionPoint interpolatedPoint(PointF left, PointF right, Grid.Direction dir, float amt) {
        IntersectionPoint out = new IntersectionPoint();
        setInterpolated(out, left, right, dir, amt);
        return out;
    }

    /**
     * A HORIZONTAL call measures x from the smaller x and moves y from left.y toward right.y. Any
     * other direction measures y from the smaller y and moves x from left.x toward right.x.
     * Example: HORIZONTAL, left (0,10), right (20,0), amt 0.25 gives x = 0 + 20*0.25 = 5 and y =
     * 10 - 10*0.25 = 7.5.
     */
    public static void setInterpolated(PointF target, PointF left, PointF right, Grid.Direction dir, float amt) {
        float h = Math.abs(left.y - right.y);
        float w = Math.abs(left.x - right.x);

        float miny = Math.min(left.y, right.y);
        float maxy = Math.max(left.y, right.y);
        float minx = Math.min(left.x, right.x);
        float maxx = Math.max(left.x, right.x);

        if( dir == Grid.Direction.HORIZONTAL) {

            target.x = minx + w * amt;
            if(left.y < right.y)
                target.y = miny + h * amt;
            else
                target.y = maxy - h * amt;

        } else {

            target.y = miny + h * amt;

            if(left.x < right.x)
                target.x = minx + w * amt;
            else
                target.x = maxx - w * amt;

        }

    }

    /*
        Stores the crossing point of the lines through p and q in intersectionPoint.
        Parallel lines give (0, 0).
    */
    public static void intersect( IntersectionPoint intersectionPoint, Segment p, Segment q ) {

        // The segments are recorded before any early return, so the parallel case keeps them too.
        intersectionPoint.p = p;
        intersectionPoint.q = q;

        // Compares slopes, so two vertical segments (both infinite) count as parallel, and so do
        // two horizontal ones (both 0).
        if(isParallel(p, q)) {
            intersectionPoint.set(0, 0);
            return;
        }
        // Axis-aligned pairs are solved straight from endpoint coordinates, without using slopes.
        if(isHorizontal(p) && isVertical(q)) {
            intersectionPoint.set( q.start.x, p.start.y );
            return;
        }
        if( isVertical(p) && isHorizontal(q)) {
            intersectionPoint.set( p.start.x, q.start.y );
            return;
        }

        // One line is axis-aligned and the other slanted. A horizontal line fixes y, and x = (y -
        // b)/m. A vertical line fixes x, and y = m x + b. Example: p horizontal at y 6, with q of
        // slope 2 and intercept 2, gives x = (6-2)/2 = 2.
        if(isHorizontal(p) ) {
            if( !isVertical(q)) {
                float m = slope(q);
                float b = yIntercept(q);

                intersectionPoint.y = p.start.y;
                intersectionPoint.x = (intersectionPoint.y - b)/m;

                return;
            }
        } else if(isVertical(p)) {
            if( !isHorizontal(q) ) {
                float m = slope(q);
                float b = yIntercept(q);

                intersectionPoint.x = p.start.x;
                intersectionPoint.y = (m * intersectionPoint.x) + b;

                return;
            }
        }

        // The same two cases with p and q swapped.
        if(isHorizontal(q)) {
            if( !isVertical(p) ) {
                float m = slope(p);
                float b = yIntercept(p);

                intersectionPoint.y = q.start.y;
                intersectionPoint.x = (intersectionPoint.y-b)/m;

                return;
            }
        } else if(isVertical(q)) {
            if( !isHorizontal(p) ) {
                float m = slope(p);
                float b = yIntercept(p);

                intersectionPoint.x = q.start.x;
                intersectionPoint.y = (m * intersectionPoint.x) + b;

                return;
            }
        }

        // Two slanted lines meet where m1 x + b1 equals m2 x + b2. Example: y = 2x + 1 and y = -x
        // + 4 give x = (4-1)/(2+1) = 1 and y = 3.
        float m1 = slope(p);
        float b1 = yIntercept(p);
        float m2 = slope(q);
        float b2 = yIntercept(q);
        intersectionPoint.x = (b2-b1)/(m1-m2);
        intersectionPoint.y = m1 * intersectionPoint.x + b1;

    }

    /**
     * Exact float comparison: a segment is horizontal only when both ends have identical y, and
     * vertical only when both have identical x.
     */
    public static boolean isHorizontal(Segment q) {
        return q.start.y == q.end.y;
    }
    public static boolean isVertical(Segment q) {
        return q.start.x == q.end.x;
    }

    /**
     * Equal slopes include both being POSITIVE_INFINITY for vertical segments. Two segments on the
     * same line also count as parallel.
     */
    public static boolean isParallel(Segment a, Segment b) {
        return slope(a) == slope(b);
    }


}

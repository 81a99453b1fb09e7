/*
 * Turns an SVG-style path string into an android Path and caches the result. Commas become spaces,
 * and parseTo then splits the text on command letters, keeping each letter. Each following run of
 * numbers goes to applyCommand with the last command seen. applyCommand draws one segment and
 * stores the pen position in a thread-local point, which relative commands and H/V read. parseTo
 * resets that point so each parse starts at the origin.
 */
package app.svga2

import android.graphics.Path
import com.opensource.svgaplayer.utils.SVGAPoint
import java.util.StringTokenizer

class PathData(originValue: String) {
    companion object {
        /**
         * Pen position after the last command on this thread; when it is absent, the position is
         * taken as (0, 0).
         */
        private val currentPoint = ThreadLocal<SVGAPoint>()

        private fun applyCommand(path: Path, command: String, args: StringTokenizer) {
            // Reading stops at the first token that is not a number, and the numbers read before
            // it are kept.
            val array = mutableListOf<Float>()
            try {
                while (args.hasMoreTokens()) {
                    val nextToken = args.nextToken()
                    if (nextToken.isEmpty()) {
                        continue
                    }
                    array.add(nextToken.toFloat())
                }
            } catch (exception: Exception) {
            }
            var lastPoint = currentPoint.get() ?: SVGAPoint(0f, 0f, 0f)
            // Missing arguments default to 0, and at most six numbers of a run are read.
            val x0 = array.getOrElse(0) { 0f }
            val y0 = array.getOrElse(1) { 0f }
            val x1 = array.getOrElse(2) { 0f }
            val y1 = array.getOrElse(3) { 0f }
            val x2 = array.getOrElse(4) { 0f }
            val y2 = array.getOrElse(5) { 0f }
            when (command) {
                "M" -> {
                    path.moveTo(x0, y0)
                    lastPoint = SVGAPoint(x0, y0, 0f)
                }

                "m" -> {
                    path.rMoveTo(x0, y0)
                    // Tracks the absolute pen position: from (10, 20), the move m5 5 leaves it at
                    // (15, 25).
                    lastPoint = SVGAPoint(
                        lastPoint.x + x0,
                        lastPoint.y + y0,
                        0f
                    )
                }
            }
            when (command) {
                "L" -> {
                    path.lineTo(x0, y0)
                    lastPoint = SVGAPoint(x0, y0, 0f)
                }
                "l" -> {
                    path.rLineTo(x0, y0)
                    lastPoint = SVGAPoint(lastPoint.x + x0, lastPoint.y + y0, 0f)
                }
            }
            when (command) {
                "C" -> {
                    path.cubicTo(x0, y0, x1, y1, x2, y2)
                    lastPoint = SVGAPoint(x2, y2, 0f)
                }
                "c" -> {
                    path.rCubicTo(x0, y0, x1, y1, x2, y2)
                    // For relative curves only the end-point offset moves the pen; the control
                    // points do not.
                    lastPoint = SVGAPoint(lastPoint.x + x2, lastPoint.y + y2, 0f)
                }
            }
            when (command) {
                "Q" -> {
                    path.quadTo(x0, y0, x1, y1)
                    lastPoint = SVGAPoint(x1, y1, 0f)
                }
                "q" -> {
                    path.rQuadTo(x0, y0, x1, y1)
                    lastPoint = SVGAPoint(lastPoint.x + x1, lastPoint.y + y1, 0f)
                }
            }
            when (command) {
                "H" -> {
                    path.lineTo(x0, lastPoint.y)
                    lastPoint = SVGAPoint(x0, lastPoint.y, 0f)
                }
                "h" -> {
                    path.rLineTo(x0, 0f)
                    lastPoint = SVGAPoint(lastPoint.x + x0, lastPoint.y, 0f)
                }
            }
            when (command) {
                "V" -> {
                    // V takes its single number from x0, the first argument, as the new y.
                    path.lineTo(lastPoint.x, x0)
                    lastPoint = SVGAPoint(lastPoint.x, x0, 0f)
                }
                "v" -> {
                    path.rLineTo(0f, x0)
                    lastPoint = SVGAPoint(lastPoint.x, lastPoint.y + x0, 0f)
                }
            }
            when (command) {
                "Z" -> path.close()
                "z" -> path.close()
            }
            currentPoint.set(lastPoint)
        }
    }

    private val pathValue = if (originValue.contains(",")) {
        originValue.replace(",", " ")
    } else {
        originValue
    }

    private var cachedPath: Path? = null

    fun parseTo(toPath: Path) {
        // Later calls copy the cached path into toPath without parsing again.
        cachedPath?.let {
            toPath.set(it)
            return
        }
        var tempCmd = ""
        val path = Path()
        currentPoint.remove()
        val pattern = "MLHVCSQRAZmlhvcsqraz"
        val instructions = StringTokenizer(pathValue, pattern, true)
        while (instructions.hasMoreTokens()) {
            val instruction = instructions.nextToken()
            if (instruction.isEmpty()) {
                continue
            }
            if (setOf("M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z", "m", "l", "h", "v", "c", "s", "q", "r", "a", "z").contains(instruction)) {
                // Z takes no numbers, so it is applied as soon as it is read.
                if (instruction == "Z" || instruction == "z") {
                    applyCommand(path, instruction, StringTokenizer("", ""))
                }
                tempCmd = instruction
                continue
            }
            // For example, "M10,20L30,40Z" yields M, "10 20", L, "30 40" and Z, giving moveTo(10,
            // 20), lineTo(30, 40) and close.
            val commandArguments = StringTokenizer(instruction, " ")
            applyCommand(path, tempCmd, commandArguments)
        }
        cachedPath = path
        toPath.set(path)
    }
}

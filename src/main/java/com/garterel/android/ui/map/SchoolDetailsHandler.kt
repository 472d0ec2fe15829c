/*
 * Shows a school's details on the map screen. It clears earlier overlays, then draws the school
 * boundary from nested coordinate arrays as red ring outlines and a translucent filled polygon
 * with holes. Each shape is appended to the activity's polyline or polygon overlay list. It then
 * fills the school panel's text fields, turns the website into a clickable link and loads or hides
 * the score list. A failure while drawing or while building the link is printed and skipped, so
 * the remaining fields are still filled. Finally it hides the listing preview and shows the school
 * panel.
 */
package com.garterel.android.ui.map

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import com.garterel.android.model.SchoolDetails
import com.garterel.android.ui.map.MapActivity.Companion.clearOverlays
import com.garterel.android.utils.UrlClickableSpan
import logging.Logger2
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.geometry.LatLng

internal class SchoolDetailsHandler(private val activity: MapActivity) : Function1<SchoolDetails, Unit> {
    override fun invoke(details: SchoolDetails) {
        clearOverlays(activity)
        Logger2.log("school details $details")
        try {
            // Nesting is polygons, then rings within each polygon, then points as number pairs.
            val src = details.geo_json_v2.coordinates
            if (src != null && src.size != 0) {
                for (data in src) {
                    // The first ring of each polygon is its outline, the following rings are holes
                    val outline: MutableList<LatLng> = ArrayList()
                    val holePts: MutableList<List<LatLng>> = ArrayList()
                    val allLine: MutableList<LatLng> = ArrayList()
                    var jsonID = 0
                    for (point in data) {
                        val inHole: MutableList<LatLng> = ArrayList()
                        // jsonID numbers the rings within the current polygon from 1, so only ring
                        // 1 feeds the outline.
                        jsonID++
                        inHole.clear()
                        for (s in point) {
                            // Points are longitude first, so a pair [-79.4, 43.7] becomes
                            // LatLng(43.7, -79.4).
                            val latLng = LatLng(s[1], s[0])
                            allLine.add(latLng)
                            if (jsonID == 1) {
                                outline.add(latLng)
                            } else {
                                inHole.add(latLng)
                            }
                        }
                        // The outline ring leaves inHole empty, so only the second and later rings
                        // with at least one point become holes.
                        if (inHole.size != 0) {
                            holePts.add(inHole)
                        }
                        // Every ring, the outline and each hole, gets its own polyline. allLine is
                        // cleared afterwards so the next ring starts from no points.
                        val polyline: Polyline = activity.mapLibreMap.addPolyline(
                            PolylineOptions().addAll(allLine).color(Color.parseColor("#BC0000")).width(2f).alpha(1f)
                        )
                        allLine.clear()
                        activity.polylineOverlays.add(polyline)
                    }
                    val polygonOptions = PolygonOptions()
                    polygonOptions.addAll(outline)
                    for (holePt in holePts) {
                        polygonOptions.addHole(holePt)
                    }
                    polygonOptions.fillColor(Color.parseColor("#FF0000"))
                    polygonOptions.strokeColor(Color.parseColor("#BC0000"))
                    polygonOptions.alpha(0.1f)
                    val polygon: Polygon = activity.mapLibreMap.addPolygon(polygonOptions)
                    activity.polygonOverlays.add(polygon)

                    outline.clear()
                    holePts.clear()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity.binding.tvSchoolName.text = details.name
        // A null score is shown as a dash.
        activity.binding.tvSchoolScore.text = details.score ?: "-"


        val builder = StringBuffer()
        // Blank parts are dropped before joining. For example, address "12 Main St", a blank city
        // and region "ON" give "12 Main St, ON". If all three are blank, the label reads just
        // "Address: ".
        listOf(
                details.address,
                details.city,
                details.region
        ).filter { !it.isNullOrBlank() }.forEachIndexed { index, item ->
            if (index == 0) {
                builder.append(item)
            } else {
                builder.append(", ").append(item)
            }
        }
        val address = builder.toString()


        // Shown only when both the school type and the board type are present
        val typeParts = listOf(
                details.school_type,
                details.board_type
        ).filter { !it.isNullOrBlank() }
        // For example, "Public" and "Catholic" give "Public (Catholic)". If either value is blank
        // or null, the type is empty.
        val type = if (typeParts.size == 2) {
            "${typeParts[0]} (${typeParts[1]})"
        } else {
            ""
        }

        activity.binding.tvSchoolAddress.text = "Address: $address"
        activity.binding.tvSchoolPhone.text = "Phone Number: ${details.phone}"
        activity.binding.tvSchoolType.text = "School Type: $type"
        activity.binding.tvSchoolBoard.text = "School Board: ${details.board}"
        try {
            val webPage = "Web Site: <a href=\"${details.web}\">${details.web}</a>"
            val htmlWebPage = Html.fromHtml(webPage)
            val spannableBuilder = SpannableStringBuilder(htmlWebPage)
            // Each URLSpan produced by the HTML parse is replaced by a UrlClickableSpan over the
            // same range with the same flags. The original span is then removed, so only the
            // activity-bound span handles taps.
            val spans = spannableBuilder.getSpans(0, htmlWebPage.length, URLSpan::class.java)
            for (span in spans) {
                spannableBuilder.setSpan(UrlClickableSpan(activity, span.url), spannableBuilder.getSpanStart(span), spannableBuilder.getSpanEnd(span), spannableBuilder.getSpanFlags(span))
                spannableBuilder.removeSpan(span)
            }
            activity.binding.tvSchoolWebsite.text = spannableBuilder
            // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
            activity.binding.tvSchoolWebsite.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val scoreJson = details.score_json_v2

        // Both branches attach the same lazily created adapter. Missing score data empties its
        // list and hides the scores section instead of leaving old rows visible.
        if (scoreJson == null) {
            activity.binding.rvSchoolScores.adapter = activity.mapScoreAdapter.value
            activity.mapScoreAdapter.value.setList(null)

            activity.binding.schoolScoresLayout.visibility = View.GONE
        } else {
            activity.binding.rvSchoolScores.adapter = activity.mapScoreAdapter.value
            activity.mapScoreAdapter.value.setList(scoreJson.toMutableList())

            activity.binding.schoolScoresLayout.visibility = View.VISIBLE
        }
        // The school panel takes the place of the listing preview panel.
        activity.binding.listingPreviewLayout.visibility = View.GONE
        activity.binding.schoolDetailLayout.visibility = View.VISIBLE
    }
}

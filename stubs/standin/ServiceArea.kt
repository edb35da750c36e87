// Stand-in for the smart cloud's requests of one area (service scheduling, addresses, help and onboarding): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.util.WeakHashMap

/** What the scheduler, address and onboarding services keep for one account. */
internal class ServiceBook {
    val addresses = mutableListOf<JsonObject>()
    val orders = mutableListOf<JsonObject>()
    var property: JsonObject? = null
}

private val books = WeakHashMap<SmartCloud.Account, ServiceBook>()
private var nextId = 1000

internal val SmartCloud.Account.book: ServiceBook get() = books.getOrPut(this) { ServiceBook() }

/** The zip codes the zip service knows: city and state. */
private val zips = mapOf("60601" to ("Chicago" to "IL"), "10001" to ("New York" to "NY"), "94103" to ("San Francisco" to "CA"))

/** The repair catalogue: product, its merchandise code and the problems it can have. */
private val catalogue = mapOf(
    "Refrigerator" to ("REFRIGBF" to listOf("Not cooling", "Leaking water", "Ice maker not working")),
    "Washer" to ("WASHERTL" to listOf("Will not spin", "Will not drain", "Noisy")),
    "Dryer" to ("DRYERELC" to listOf("Not heating", "Will not start")))

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.serviceArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? {
    val url = request.requestUrl!!
    val path = call.path
    val byToken = { answer: (SmartCloud.Account) -> MockResponse ->
        val account = accounts.values.firstOrNull { it.scToken == request.getHeader("tokenId") }
        if (account == null) error(403, "Invalid token") else answer(account)
    }
    val bySessionId = { session: String?, answer: (SmartCloud.Account) -> MockResponse ->
        val account = accounts.values.firstOrNull { it.scToken == session }
        if (account == null) error(403, "Invalid session") else answer(account)
    }
    return when {
        path.startsWith("wholehome/services/") && path.removePrefix("wholehome/services/") in setOf("repair", "maintenance") ->
            byToken { json(products()) }
        path == "wholehome/services/availability" -> byToken { json(availability(body)) }
        path == "wholehome/services/create-order" -> byToken { json(createOrder(it, body)) }
        path == "wholehome/services/order-history" -> {
            val account = accounts[url.queryParameter("emailId")]
            json(JsonObject().apply {
                addProperty("status", 200)
                add("payload", JsonArray().apply { account?.book?.orders?.forEach { add(history(it)) } })
            })
        }
        path == "wholehome/services/order" -> byToken { a ->
            val order = a.book.orders.firstOrNull { it["orderNumber"].asString == url.queryParameter("order") && it["svcUnitNumber"].asString == url.queryParameter("unit") }
            if (order == null) error(404, "Unknown order") else json(lookUp(a, order))
        }
        path == "wholehome/services/cancel-order" || path == "wholehome/services/reschedule-order" -> byToken { a ->
            val order = a.book.orders.firstOrNull { it["orderNumber"].asString == body["order"]?.asString }
            if (order == null) error(404, "Unknown order") else json(changeOrder(order, body))
        }
        path == "getaddress" -> bySessionId(body["sessionId"]?.asString) { a ->
            json(JsonObject().apply {
                addProperty("status", 200)
                add("payload", JsonObject().apply { add("addressList", JsonArray().apply { a.book.addresses.forEach { add(it) } }) })
            })
        }
        path == "saveaddress" -> bySessionId(body["sessionId"]?.asString) { a ->
            val address = address(a, body, "A" + nextId++)
            if (address["primary"].asBoolean) a.book.addresses.forEach { it.addProperty("primary", false) }
            a.book.addresses.add(address)
            json(addressAnswer("201", address["addressId"].asString))
        }
        path == "updateaddress" -> bySessionId(body["sessionId"]?.asString) { a ->
            val i = a.book.addresses.indexOfFirst { it["addressId"].asString == body["addressId"]?.asString }
            if (i < 0) json(addressAnswer("400", "Unknown address"))
            else {
                if (body["primary"]?.asBoolean == true) a.book.addresses.forEach { it.addProperty("primary", false) }
                a.book.addresses[i] = address(a, body, body["addressId"].asString)
                json(addressAnswer("200", "Address updated"))
            }
        }
        path.startsWith("deleteaddress/session/") -> {
            val parts = path.split("/")
            bySessionId(parts[2]) { a ->
                if (a.book.addresses.removeIf { it["addressId"].asString == parts[4] }) json(addressAnswer("200", "Address deleted"))
                else json(addressAnswer("400", "Unknown address"))
            }
        }
        path.startsWith("zip_lookup/") -> json(JsonArray().apply { add(zipLookUp(path.removePrefix("zip_lookup/"))) })
        path.startsWith("hss/smarty/address_lookup/") -> {
            val parts = path.split("/")
            val street = java.net.URLDecoder.decode(parts[3], "UTF-8")
            json(JsonObject().apply {
                add("suggestions", JsonArray().apply {
                    accounts.values.flatMap { it.book.addresses }
                        .filter { it["zipcode"].asString == parts[4] && it["addressLine1"].asString.startsWith(street, true) }
                        .forEach { a -> add(JsonObject().apply {
                            addProperty("street_line", a["addressLine1"].asString)
                            addProperty("city", a["city"].asString)
                            addProperty("state", a["state"].asString)
                            addProperty("zipcode", a["zipcode"].asString)
                        }) }
                })
            })
        }
        path == "hss/v2/apishs/address-validation" -> {
            val address = body.getAsJsonObject("address-validation-request")?.getAsJsonObject("address")
            val known = zips[address?.get("zipcode")?.asString]
            if (known != null && known.second.equals(address?.get("state")?.asString, true)) json(JsonObject().apply { add("validatedAddress", address) })
            else json(JsonObject().apply { addProperty("message", "Address not found") })
        }
        path == "address/save" -> bySessionId(body["sessionId"]?.asString) { a ->
            a.book.addresses.add(address(a, body.deepCopy().apply { addProperty("primary", true) }, "A" + nextId++))
            json(addressAnswer("200", "Address saved"))
        }
        path == "property/v2/search" -> json(JsonObject().apply {
            addProperty("status", "200")
            add("payload", JsonObject().apply { add("propertyList", JsonArray().apply { property(body)?.let { add(it) } }) })
        })
        path == "property/save" -> bySessionId(body["sessionId"]?.asString) { a ->
            val details = body.getAsJsonObject("propertyDetails")
            properties[details["_id"].asString] = details
            a.book.property = details
            json(addressAnswer("200", "Property saved"))
        }
        path == "usage" -> bySessionId(body["sessionId"]?.asString) { a ->
            val home = a.book.property
            if (home == null) error(404, "No property saved") else json(JsonObject().apply {
                addProperty("status", "200")
                add("payload", usage(home))
            })
        }
        else -> null
    }
}

/** The property records by id: what a property search finds at an address the zip service knows. */
private val properties = LinkedHashMap<String, JsonObject>()

private fun property(address: JsonObject): JsonObject? {
    val zip = address["zipcode"]?.asString ?: return null
    if (zip !in zips) return null
    val id = "P-$zip-" + address["addressLine1"]?.asString?.lowercase()?.replace(Regex("\\W+"), "-")
    return properties.getOrPut(id) {
        JsonObject().apply {
            addProperty("_id", id)
            listOf("addressLine1", "addressLine2", "city", "state", "zipcode").forEach { add(it, address[it]) }
            addProperty("price", "0"); addProperty("bed", 0.0); addProperty("bath", 0.0); addProperty("sqft", 0)
            addProperty("buildYear", ""); addProperty("totalRooms", 0); addProperty("propertyType", "Single Family")
            listOf("privatePool", "generator", "garageRepair", "solar", "lawnSprinkler", "houseCleaning", "lawnCare", "garage", "pestControl")
                .forEach { addProperty(it, false) }
            listOf("peopleLivingAtHome", "gasolineAutos", "electricVehicles", "petAtHome").forEach { addProperty(it, 0) }
        }
    }
}

/** The yearly costs of a home: repairs by its size, utilities by its people and cars, services by those it takes. */
private fun usage(home: JsonObject): JsonObject {
    val repair = 300.0 + home["sqft"].asInt * 0.25
    val utilities = 600.0 * maxOf(1, home["peopleLivingAtHome"].asInt) + 400.0 * home["electricVehicles"].asInt
    val services = listOf("houseCleaning", "lawnCare", "pestControl", "garageRepair").count { home[it].asBoolean } * 500.0
    val energy = utilities / 0.15
    fun part(title: String, total: Double) = JsonObject().apply { addProperty("title", title); addProperty("total", total) }
    return JsonObject().apply {
        addProperty("responseCode", "200")
        add("annualMaintenanceCost", JsonObject().apply {
            addProperty("total", repair + utilities + services)
            add("annualMaintenanceBreakdown", JsonArray().apply {
                add(part("ApplianceRepair", repair)); add(part("Utilities", utilities)); add(part("ProfessionalService", services))
            })
        })
        add("energyConsumption", JsonObject().apply { addProperty("total", energy) })
        add("carbonFootPrint", JsonObject().apply { addProperty("total", energy * 0.4 + home["gasolineAutos"].asInt * 4600.0) })
    }
}

private fun products() = JsonObject().apply {
    add("products", JsonObject().apply {
        catalogue.forEach { (name, entry) ->
            add(name, JsonObject().apply {
                addProperty("merchCode", entry.first)
                add("brand", JsonArray().apply { add("Kenmore") })
                add("natureOfProblem", JsonArray().apply { entry.second.forEach { add(it) } })
            })
        }
    })
    add("warrantyArray", JsonArray())
}

/** Three days of offers from tomorrow, two slots a day, in an area the zip service knows. */
private fun availability(body: JsonObject): JsonObject = JsonObject().apply {
    val zip = body["zipCode"]?.asString
    if (zip !in zips || catalogue.values.none { it.first == body["merchandiseCode"]?.asString }) {
        add("data", null)
        addProperty("ResponseMessage", "No service offered for this product in this area")
        return@apply
    }
    val days = (1..3L).map { LocalDate.now().plusDays(it).toString() }
    add("data", JsonObject().apply {
        add("availability", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("capacityArea", "CA$zip")
                addProperty("diagnosticFee", 89)
                addProperty("earliestDate", days[0])
                addProperty("earliestStartTime", "08:00")
                addProperty("earliestEndTime", "12:00")
                addProperty("offerId", "OFFER-$zip")
                addProperty("serviceUnitNumber", "0008555")
                addProperty("serviceDuration", "60")
                addProperty("wrkAreaCd", "WA$zip")
                add("offers", JsonArray().apply {
                    days.forEach { day ->
                        add(JsonObject().apply {
                            addProperty("availDate", day)
                            add("slots", JsonArray().apply {
                                listOf("08:00" to "12:00", "13:00" to "17:00").forEach { (start, end) ->
                                    add(JsonObject().apply {
                                        addProperty("provider", "PROVIDER-1")
                                        addProperty("techId", "TECH-1")
                                        addProperty("timeWindowStart", start)
                                        addProperty("timeWindowEnd", end)
                                    })
                                }
                            })
                        })
                    }
                })
            })
        })
    })
    addProperty("ResponseMessage", "Success")
}

private fun SmartCloud.createOrder(account: SmartCloud.Account, body: JsonObject): JsonObject {
    val order = body.deepCopy().apply {
        addProperty("orderNumber", String.format("%08d", nextId++))
        addProperty("correlationId", SmartCloud.token())
        addProperty("statusCode", "SC")
        addProperty("lastUpdateDate", LocalDate.now().toString())
    }
    account.book.orders.add(order)
    return JsonObject().apply {
        addProperty("correlationId", order["correlationId"].asString)
        addProperty("custKey", account.email)
        addProperty("itemSuffix", "001")
        addProperty("order", order["orderNumber"].asString)
        addProperty("responseCode", "00")
        addProperty("responseMessage", "Order created")
        addProperty("unit", order["svcUnitNumber"].asString)
    }
}

/** A cancel (with its reason) or a reschedule (to the new date and times) of an order. */
private fun changeOrder(order: JsonObject, body: JsonObject): JsonObject {
    val service = order.getAsJsonObject("serviceInfo")
    body.getAsJsonObject("serviceInfo")?.let { new ->
        listOf("requestedDate", "requestedStartTime", "requestedEndTime").forEach { service.add(it, new[it]) }
    }
    body["reasonCode"]?.let {
        order.addProperty("statusCode", "CA")
        order.add("reasonCode", it)
    }
    order.addProperty("lastUpdateDate", LocalDate.now().toString())
    return JsonObject().apply {
        addProperty("correlationId", order["correlationId"].asString)
        addProperty("responseCode", "00")
        addProperty("responseMessage", if (body.has("reasonCode")) "Order ${order["orderNumber"].asString} cancelled" else "Order ${order["orderNumber"].asString} rescheduled")
    }
}

private fun history(order: JsonObject) = JsonObject().apply {
    val service = order.getAsJsonObject("serviceInfo")
    addProperty("applianceName", order["applianceName"].asString)
    addProperty("orderId", order["orderNumber"].asString)
    addProperty("correlationId", order["correlationId"].asString)
    addProperty("customerKey", order.getAsJsonObject("contactInfos").getAsJsonObject("contactInfo")["contactAddress"].asString)
    addProperty("creatorUnit", order["creatorUnit"].asString)
    addProperty("providerId", order["providerId"].asString)
    addProperty("orderType", order["orderType"].asString)
    addProperty("creatorId", order["creatorId"].asString)
    addProperty("thirdPartyId", service.getAsJsonObject("thirdPartyInfo")["thirdPartyId"].asString)
    addProperty("requestedStartTime", service["requestedStartTime"].asString)
    addProperty("requestedEndTime", service["requestedEndTime"].asString)
    addProperty("svcRequestedText", service["svcRequestedText"].asString)
    addProperty("requestedDate", service["requestedDate"].asString)
    addProperty("serviceType", order["orderType"].asString)
    addProperty("svcUnitNumber", order["svcUnitNumber"].asString)
    addProperty("svcProvidedCode", service["svcProvidedCode"].asString)
    addProperty("phone", order.getAsJsonObject("customer").getAsJsonObject("contactInfo")["contactAddress"].asString)
}

private fun lookUp(account: SmartCloud.Account, order: JsonObject) = JsonObject().apply {
    val service = order.getAsJsonObject("serviceInfo")
    val customer = order.getAsJsonObject("customer")
    addProperty("CorrelationId", order["correlationId"].asString)
    addProperty("ResponseCode", "00")
    addProperty("ResponseMessage", "Success")
    add("serviceOrder", JsonObject().apply {
        addProperty("orderNumber", order["orderNumber"].asString)
        addProperty("serviceUnit", order["svcUnitNumber"].asString)
        addProperty("statusCode", order["statusCode"].asString)
        addProperty("providerId", order["providerId"].asString)
        addProperty("createUnit", order["creatorUnit"].asString)
        addProperty("createEmployee", order["creatorId"].asString)
        addProperty("lastUpdateDate", order["lastUpdateDate"].asString)
        add("serviceInfo", JsonObject().apply {
            add("svcRequestedText", service["svcRequestedText"])
            add("svcProvidedCode", service["svcProvidedCode"])
            add("thirdPartyInfo", JsonObject().apply { add("thirdPartyId", service.getAsJsonObject("thirdPartyInfo")["thirdPartyId"]) })
            add("scheduledStartTime", service["requestedStartTime"])
            add("scheduledEndTime", service["requestedEndTime"])
            add("originalScheduleDate", service["requestedDate"])
        })
        add("customer", JsonObject().apply {
            addProperty("custType", customer["custType"].asString)
            add("name", customer["name"])
            add("address", customer["address"])
            add("email", JsonObject().apply { addProperty("contactAddress", account.email) })
        })
        add("estimate", JsonObject().apply { addProperty("regionalPriceAmt", 89.0) })
        add("merchandise", JsonObject().apply {
            add("merchCode", order.getAsJsonObject("merchandise")["merchCode"])
            add("brand", JsonObject().apply { add("brandName", order.getAsJsonObject("merchandise")["brandName"]) })
            add("description", order["applianceName"])
        })
    })
}

private fun address(account: SmartCloud.Account, body: JsonObject, id: String) = JsonObject().apply {
    addProperty("addressId", id)
    addProperty("userId", account.email)
    listOf("firstName", "lastName", "addressLine1", "addressLine2", "city", "state", "zipcode", "country", "phone")
        .forEach { addProperty(it, body[it]?.takeIf { v -> v.isJsonPrimitive }?.asString ?: "") }
    addProperty("primary", body["primary"]?.asBoolean ?: false)
}

private fun addressAnswer(status: String, payload: String) = JsonObject().apply {
    addProperty("status", status)
    addProperty("payload", payload)
}

private fun zipLookUp(zip: String) = JsonObject().apply {
    addProperty("input_index", 0)
    val known = zips[zip]
    if (known == null) {
        addProperty("reason", "Invalid ZIP Code.")
        return@apply
    }
    add("city_states", JsonArray().apply {
        add(JsonObject().apply {
            addProperty("city", known.first)
            addProperty("mailable_city", true)
            addProperty("state", known.second)
            addProperty("state_abbreviation", known.second)
        })
    })
    add("zipcodes", JsonArray().apply {
        add(JsonObject().apply {
            addProperty("zipcode", zip)
            addProperty("default_city", known.first)
            addProperty("state_abbreviation", known.second)
        })
    })
}

/** Books a repair of the account's [appliance] for tomorrow morning, as the create-order request does; gives the order number. */
internal fun SmartCloud.addOrder(account: SmartCloud.Account, appliance: String, issue: String, zip: String): String {
    val (city, state) = zips.getValue(zip)
    val body = com.google.gson.JsonParser.parseString("""{"svcUnitNumber":"0008555","creatorUnit":"0007999",
        "applianceName":"$appliance","creatorId":"9999498","offerId":"OFFER-$zip","providerId":"PROVIDER-1","orderType":"SIT",
        "customer":{"name":{"firstName":"Ann","lastName":"Lee"},"address":{"addressLine1":"1 Main St","city":"$city",
        "state":"$state","zipCode":"$zip"},"contactInfo":{"contactType":"H","contactAddress":"3125550100"},"custType":"H"},
        "contactInfos":{"contactInfo":{"contactType":"H","contactAddress":"${account.email}"}},
        "merchandise":{"merchCode":"${catalogue.getValue(appliance).first}","brandName":"Kenmore"},
        "serviceInfo":{"requestedDate":"${LocalDate.now().plusDays(1)}","requestedStartTime":"08:00","requestedEndTime":"12:00",
        "svcRequestedText":"$issue","svcProvidedCode":"R","thirdPartyInfo":{"thirdPartyId":"KNM888"}}}""").asJsonObject
    return createOrder(account, body)["order"].asString
}

/** Saves an address for the account, as the save-address request does. */
internal fun SmartCloud.addAddress(account: SmartCloud.Account, firstName: String, street: String, zip: String) {
    val (city, state) = zips.getValue(zip)
    account.book.addresses.add(address(account, JsonObject().apply {
        addProperty("firstName", firstName); addProperty("lastName", "Lee"); addProperty("addressLine1", street)
        addProperty("city", city); addProperty("state", state); addProperty("zipcode", zip)
        addProperty("phone", "3125550100"); addProperty("primary", account.book.addresses.isEmpty())
    }, "A" + nextId++))
}

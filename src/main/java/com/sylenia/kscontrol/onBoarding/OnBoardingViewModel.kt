/*
 * Holds the onboarding form's house details as separate LiveData fields: room counts, year and
 * size, yes/no service flags, household counts, address parts and property type. setHouseInfo
 * spreads a fetched HouseInfo into those fields and keeps the object itself in houseInfoNew.
 * Screens then change single fields through the setters, and update() copies the field values back
 * into that same object. setAddress fills the address fields from a HouseAddress. getProperty and
 * getHouseInfo load a HouseInfo holder from OnBoardingHouseInfoRepo and keep it in
 * propertyLiveData.
 */
package com.sylenia.kscontrol.onBoarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OnBoardingViewModel: ViewModel() {

    /**
     * Null until getProperty or getHouseInfo has returned, and those are the only places in this
     * class that set it.
     */
    var propertyLiveData:MutableLiveData<HouseInfo>? = null
    /**
     * Holds the HouseInfo last given to setHouseInfo. update() changes its fields in place and
     * never sets a new value, so observers of houseInfoNew are not notified by update().
     */
    private val _houseInfoNew = MutableLiveData<HouseInfo>()
    val houseInfoNew: LiveData<HouseInfo> = _houseInfoNew
    private val _quantityBed = MutableLiveData<Int>()
    val bedroom_quantity: LiveData<Int> = _quantityBed
    private val _quantityBath = MutableLiveData<Int>()
    val bath_quantity: LiveData<Int> = _quantityBath
    private val _yearBuilt = MutableLiveData<Int>()
    val year_built: LiveData<Int> = _yearBuilt
    private val _sqFootage = MutableLiveData<Int>()
    val sq_footage: LiveData<Int> = _sqFootage

    private val _pool = MutableLiveData<Boolean>()
    val pool: LiveData<Boolean> = _pool
    private val _generator= MutableLiveData<Boolean>()
    val generator: LiveData<Boolean> = _generator
    private val _garageRepair = MutableLiveData<Boolean>()
    val garageRepair: LiveData<Boolean> = _garageRepair
    private val _solar= MutableLiveData<Boolean>()
    val solar: LiveData<Boolean> = _solar
    private val _sprinkler= MutableLiveData<Boolean>()
    val sprinkler: LiveData<Boolean> = _sprinkler
    private val _cleaning= MutableLiveData<Boolean>()
    val cleaning: LiveData<Boolean> = _cleaning
    private val _lawnCare = MutableLiveData<Boolean>()
    val lawnCare: LiveData<Boolean> = _lawnCare
    /**
     * Read from and written back to HouseInfo.garage, not to a field named security.
     */
    private val _security = MutableLiveData<Boolean>()
    val security: LiveData<Boolean> = _security
    private val _pestControl = MutableLiveData<Boolean>()
    val pestControl: LiveData<Boolean> = _pestControl

    private val _peopleLiving = MutableLiveData<Int>()
    val peopleLiving: LiveData<Int> = _peopleLiving
    private val _gasolineAutos = MutableLiveData<Int>()
    val gasolineAutos: LiveData<Int> = _gasolineAutos
    private val _electricVehicles = MutableLiveData<Int>()
    val electricVehicles: LiveData<Int> = _electricVehicles
    private val _pets = MutableLiveData<Int>()
    val pets: LiveData<Int> = _pets

    private val _address = MutableLiveData<String>()
    val address: LiveData<String> = _address
    private val _houseInfo = MutableLiveData<HouseInfo>()
    val houseInfo: LiveData<HouseInfo> = _houseInfo

    private val _addressLine1 = MutableLiveData<String>()
    val addressLine1: LiveData<String> = _addressLine1
    private val _addressLine2 = MutableLiveData<String>()
    val addressLine2: LiveData<String> = _addressLine2
    private val _street= MutableLiveData<String>()
    val street: LiveData<String> = _street
    private val _city= MutableLiveData<String>()
    val city: LiveData<String> = _city
    private val _state= MutableLiveData<String>()
    val state: LiveData<String> = _state
    private val _zipCode = MutableLiveData<String>()
    val zipCode: LiveData<String> = _zipCode

    private val _propertyType= MutableLiveData<String>()
    val propertyType: LiveData<String> = _propertyType

    fun setBedQuantity(numberBeds: Int) {
        _quantityBed.value = numberBeds
    }

    fun setBathQuantity(numberBaths: Int) {
        _quantityBath.value = numberBaths
    }

    /**
     * toInt accepts only whole-number text, so "1990.0" or "" throws NumberFormatException.
     * setHouseInfo parses through toFloat instead.
     */
    fun setYearBuilt(yearBuilt: String){
        _yearBuilt.value = yearBuilt.toInt()
    }

    fun setSqft(sqft:Int){
        _sqFootage.value = sqft
    }

    /**
     * Returns null until a bath count has been set by setBathQuantity or setHouseInfo.
     */
    fun getBathQuantity(): Int? {
        return bath_quantity.value

    }

    fun setPool(pool: Boolean){
        _pool.value = pool
    }

    fun setGenerator(generator: Boolean){
        _generator.value = generator
    }

    fun setGarageRepair(garageRepair: Boolean){
        _garageRepair.value = garageRepair
    }

    fun setSolar(solar:Boolean){
        _solar.value = solar
    }

    fun setSprinkler(sprinkler:Boolean){
        _sprinkler.value = sprinkler
    }

    fun setCleaning(cleaning:Boolean){
        _cleaning.value = cleaning
    }

    fun setLawnCare(lawnCare:Boolean){
        _lawnCare.value = lawnCare
    }

    fun setSecurity(security:Boolean){
        _security.value = security
    }

    fun setPestControl(pestControl:Boolean){
        _pestControl.value = pestControl
    }

    fun setPeopleLiving(people:Int){
        _peopleLiving.value = people
    }
    fun setGasolineAutos(gasolineAutos:Int){
        _gasolineAutos.value = gasolineAutos
    }

    fun setElectricVehicles(electricVehicles:Int){
        _electricVehicles.value = electricVehicles
    }

    fun setPets(pets:Int){
        _pets.value = pets
    }

    fun setCity(city:String){
        _city.value = city
    }

    fun setState(state:String){
        _state.value = state
    }

    fun setZipCode(zipCode:String){
        _zipCode.value = zipCode
    }

    fun setPropertyType(propertyType:String){
        _propertyType.value = propertyType
    }

    /**
     * Resets only beds, baths, address and the pool, generator and garage-repair flags. All other
     * fields keep their current values.
     */
    fun resetOrder() {
        _quantityBed.value = 0
        _quantityBath.value = 0
        _address.value = ""
        _pool.value = false
        _generator.value = false
        _garageRepair.value = false
    }

    private val _houseAddress= MutableLiveData<HouseAddress>()
    val houseAddress: LiveData<HouseAddress> = _houseAddress

    /**
     * Line two is cleared to an empty string instead of being copied from the address, and street
     * is left untouched.
     */
    fun setAddress(address: HouseAddress){
        _addressLine1.value = address.addressLine1
        _addressLine2.value = ""
        _city.value = address.city
        _state.value = address.state
        _zipCode.value = address.zipcode

        _houseAddress.value = address
    }

    /**
     * The fields are set synchronously here, but houseInfoNew is posted, so it changes later on
     * the main thread.
     */
    fun setHouseInfo(houseInfo: HouseInfo){
        houseInfo.buildYear?.let {
            // Skips a null year, empty text and the literal text "null". In those cases the year
            // keeps its previous value.
            if (!it.isNullOrEmpty() && !it.contentEquals("null") ) {
                // Going through toFloat lets "1995.0" become 1995.
                _yearBuilt.value = it.toFloat().toInt()
            }
        }
        _sqFootage.value = houseInfo.sqft
        // bed and bath are Doubles truncated toward zero, so 2.5 baths becomes 2.
        _quantityBed.value = houseInfo.bed.toInt()
        _quantityBath.value = houseInfo.bath.toInt()

        _pool.value = houseInfo.privatePool
        _generator.value = houseInfo.generator
        _garageRepair.value = houseInfo.garageRepair
        _solar.value = houseInfo.solar
        _sprinkler.value = houseInfo.lawnSprinkler
        _cleaning.value = houseInfo.houseCleaning
        _lawnCare.value = houseInfo.lawnCare
        _security.value = houseInfo.garage
        _pestControl.value = houseInfo.pestControl


        _peopleLiving.value = houseInfo.peopleLivingAtHome
        _gasolineAutos.value = houseInfo.gasolineAutos
        _electricVehicles.value = houseInfo.electricVehicles
        _pets.value = houseInfo.petAtHome

        _propertyType.value = houseInfo.propertyType
        // Until the posted value is delivered, houseInfoNew.value may still be null or the
        // previous object. An update() call before then does nothing or writes into the old
        // object.
        _houseInfoNew.postValue(houseInfo)
    }
    fun update(){
        // Does nothing when no HouseInfo has arrived yet. Property type and address fields are
        // never written back.
        if (houseInfoNew.value != null){
            // If no year was ever set, this stores the text "null". setHouseInfo's check skips
            // that text, so a round trip keeps the year unset.
            _houseInfoNew.value!!.buildYear = _yearBuilt.value.toString()
            // Fields never set fall back to 0 or false rather than keeping the object's existing
            // values.
            _houseInfoNew.value!!.sqft = _sqFootage.value?:0
            // Counts go back as Doubles, so 3 becomes 3.0. A fraction lost in setHouseInfo stays
            // lost: 2.5 becomes 2, then 2.0.
            _houseInfoNew.value!!.bed = _quantityBed.value?.toDouble()?:0.0
            _houseInfoNew.value!!.bath = _quantityBath.value?.toDouble()?:0.0

            _houseInfoNew.value!!.privatePool = _pool.value?:false
            _houseInfoNew.value!!.generator = _generator.value?:false
            _houseInfoNew.value!!.garageRepair = _garageRepair.value?:false
            _houseInfoNew.value!!.solar = _solar.value?:false
            _houseInfoNew.value!!.lawnSprinkler = _sprinkler.value?:false
            _houseInfoNew.value!!.houseCleaning = _cleaning.value?:false
            _houseInfoNew.value!!.lawnCare = _lawnCare.value?:false
            // The security flag is stored into garage, matching how setHouseInfo reads it.
            _houseInfoNew.value!!.garage = _security.value?:false
            _houseInfoNew.value!!.pestControl = _pestControl.value?:false


            // Household counts default to 0 when unset.
            _houseInfoNew.value!!.peopleLivingAtHome = _peopleLiving.value?:0
            _houseInfoNew.value!!.gasolineAutos = _gasolineAutos.value?:0
            _houseInfoNew.value!!.electricVehicles = _electricVehicles.value?:0
            _houseInfoNew.value!!.petAtHome = _pets.value?:0
        }
    }

    fun getHouseInfoNew_2(){}
    /**
     * Both calls assign propertyLiveData, so the holder returned is the one from the second call.
     */
    suspend fun getProperty(): MutableLiveData<HouseInfo>? {
        propertyLiveData = OnBoardingHouseInfoRepo.getHouseInfoApi()
        propertyLiveData = OnBoardingHouseInfoRepo.getHouseInfoApi()
        return propertyLiveData
    }
    /**
     * Suspends while the repository loads. It returns the same holder it stores in
     * propertyLiveData, which may be null because the type allows it.
     */
    suspend fun getHouseInfo(): MutableLiveData<HouseInfo>? {
        propertyLiveData = OnBoardingHouseInfoRepo.getHouseInfoApi()
        return propertyLiveData
    }
}

package app.collect

import com.garterel.android.model.HSCollectData

/**
 * insertAll accepts a null list and null entries. insert takes the same entries as varargs.
 */
interface CollectDataDao {
    fun getAll(): java.util.ArrayList<HSCollectData>
    fun insertAll(hsCollectDatas: List<HSCollectData?>?)

    fun insert(vararg hsCollectDatas: HSCollectData?)

    /**
     * Deletes the given rows by id; rows stored after they were read stay.
     */
    fun deleteAll(hsCollectDatas: List<HSCollectData?>?)
}

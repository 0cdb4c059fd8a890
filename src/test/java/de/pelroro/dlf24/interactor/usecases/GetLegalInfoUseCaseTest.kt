/*
 * Serves both legal items and reads the imprint while the server answers. It then fails /legal and
 * reads the privacy item, which was never requested before, so finding it inside the Error shows
 * that the first fetch stored every type in the response, each taken from its k1.
 */
package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.entities.LegalInfoItem.Type.IMPRINT
import de.pelroro.dlf24.entities.LegalInfoItem.Type.PRIVACY
import org.junit.Assert.assertEquals
import org.junit.Test

class GetLegalInfoUseCaseTest : AppTest() {

    @Test
    fun legalInfoIsPickedByTypeAndEachTypeIsCachedForFailures() {
        serve("/legal", envelope("""{"i":"1","k1":"imprint","k2":"Impressum","k3":"I"}""", """{"i":"2","k1":"privacy","k2":"Datenschutz","k3":"P"}"""))
        pointAtServer()
        val getLegalInfo = get<GetLegalInfoUseCase>()

        assertEquals(AppResult.Success(LegalInfoItem(IMPRINT, "Impressum", "I")), getLegalInfo(IMPRINT).blockingGet())
        fail("/legal")
        assertEquals(LegalInfoItem(PRIVACY, "Datenschutz", "P"), (getLegalInfo(PRIVACY).blockingGet() as AppResult.Error).value)
    }
}

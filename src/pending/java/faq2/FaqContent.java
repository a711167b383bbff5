/*
 * Holds a fixed set of seven German-language question-and-answer entries about a bonus programme
 * and exposes them as a sequence through the CountableSequence contract. The set is built once per
 * instance in the field initializer. getValues returns that same stored sequence on every call, so
 * nothing is filtered or rebuilt when a caller reads it.
 */
package faq2;

import faqmodel.FaqItem;

import util.sequences.CountableSequence;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Implements CountableSequence only by supplying getValues, so any counting or other behaviour
 * comes from that interface's side and works on the items listed here.
 */
public final class FaqContent implements CountableSequence<FaqItem> {

   private final Sequence<FaqItem> faqItems = SequencesKt.sequenceOf(
            new FaqItem(
                    "Wie kann ich NORDA Bonus im NORDA Onlineshop – Lieferservice und Abholservice – nutzen?\u202f ",
      "Im NORDA Onlineshop gibt es grundsätzlich die gleichen Möglichkeiten, NORDA Bonus zu nutzen, wie für den " +
      "Einkauf im Markt. In Einzelfällen können sich die Bonus-Vorteile im Onlineshop von denen im Markt unterscheiden. " +
      "Alle Bonus-Vorteile, die für den Onlineshop gelten, werden im „NORDA Bonus“ Bereich im Onlineshop ausgewiesen. " +
      "Die Bonus-Aktionen greifen zum Bestellzeitpunkt und nicht am Liefertag. Wichtig ist jedoch, dass aktivierte Bonus-Coupons" +
      " und Guthaben nicht „reserviert“ werden können. Sie werden automatisch bei der Abrechnung des nächsten abgeschlossenen Einkaufs berechnet" +
      " - unabhängig davon, ob diese an der Kasse im Markt oder durch die Lieferung oder Abholung der Online-Bestellung stattfindet. "
      ),

            new FaqItem(
                    "Wie erhalte ich den 5 € Start-Bonus? ",
      "Bei der Neuanmeldung für NORDA Bonus erhält jedes Bonus-Mitglied automatisch einen Start-Coupon in Höhe von 5€. " +
      "Der Coupon befindet sich im eingeloggten Zustand im Bonus-Bereich und wird bei Aktivierung und Scan an der Kasse " +
      "mit dem nächsten Einkauf ab 30€ Mindesteinkaufswert eingelöst. Mit erfolgreicher Einlösung des Start-Coupons erhalten Mitglieder " +
      "5€ Bonus-Guthaben, welches sie jederzeit bei einem Einkauf ihrer Wahl wieder einlösen können. "

            ),

            new FaqItem("Verfällt mein Guthaben nach einer Weile? ",
      "Das Guthaben ist ab dem Zeitpunkt des ersten Einkaufs mit NORDA Bonus 36 Monate gültig und verfällt " +
      "zum darauffolgenden 31. Januar. "
            ),
            new FaqItem("Kann das Guthaben ausgezahlt werden? ",
      "Nein, das Bonus-Guthaben kann nur mit einem Einkauf verrechnet und nicht in bar ausgezahlt werden. Die Guthabenhöhe muss " +
      "außerdem mindestens 1€ bei der Einlösung betragen. "
            ),
            new FaqItem("Kann ich auch gemeinsam Guthaben sammeln? ",
      "Über die Funktion „Gemeinsam Sammeln“ können Bonus-Mitglieder sich für gemeinsames Sammeln " +
      "zusammenschließen und alle Bonus-Vorteile gemeinsam nutzen. Die Option des Zusammenschlusses " +
      "ist auf zwei Teilnehmende limitiert. Die Funktion ist über den Bonus-Bereich im NORDA Kundenkonto zu."
            ),
            new FaqItem("Wie kann ich mein Guthaben einlösen? ",
      "Dein gesammeltes Guthaben kannst du jederzeit für einen Einkauf deiner Wahl einlösen. Klicke dazu auf " +
      "das Bonus-Guthaben auf der Startseite der NORDA App oder im Kundenkonto auf norda.example und gelange so in den Guthaben-Bereich, wähle " +
      "deinen Wunschbetrag aus und scanne die App bei deinem nächsten Einkauf. Dein Einkaufswert reduziert sich so um den " +
      "aktivierten Guthaben-Betrag.  \n\nEs muss mindestens 1 € eingelöst werden und pro Tag beträgt die maximale Einlösesumme " +
      "100 €. Wichtig ist, dass aktiviertes Guthaben automatisch für die nächste Einkaufsabrechnung eingelöst wird. Unabhängig davon, ob" +
      " diese an der Kasse im Markt oder bei der Lieferung oder Abholung der Online-Bestellung erfolgt. Übersteigt das aktivierte Guthaben " +
      "den Einkaufsbetrag, fließt nicht eingelöstes Guthaben zurück auf das Guthaben-Konto und kann erneut aktiviert werden. "
            ),
            new FaqItem("Wie kann ich Guthaben sammeln? ",
      "Du kannst NORDA Bonus-Guthaben über verschiedene Bonus-Vorteile, online oder im NORDA Markt, sammeln: \n\nWöchentlich " +
      "wechselnde Bonus-Aktionen: Im Angebote-Bereich in deiner NORDA App findest du wöchentlich wechselnde Bonus-Aktionen. Beim Kauf der " +
      "Bonus-Aktionen erhältst du ganz automatisch das Guthaben. Scanne dazu einfach deine NORDA App an der Kasse – eine zusätzliche Aktivierung " +
      "der Bonus-Aktionen ist nicht notwendig. \n\nBonus-Coupons: Ob auf Marken, Sortimente, einzelne Artikel oder gesamte Einkäufe: " +
      "In deiner NORDA App findest du wöchentlich neue Bonus-Coupons. Es gibt Bonus-Coupons, die einfach oder mehrfach einlösbar sind. Um" +
      " mit diesen Coupons Guthaben zu sammeln, musst du die Coupons in der NORDA App aktivieren und die App an der Kasse scannen. \n\nBonus-Booster: " +
      "Mit dem Bonus-Booster möchten wir dich für deine monatlichen Einkäufe belohnen. Je mehr du monatlich einkaufst, umso höher ist dein " +
      "Coupon im Folgemonat. Sichere dir so, je nach Level, bis zu 10% Bonus-Guthaben auf einen gesamten Einkauf im nächsten Monat. Wenn du " +
      "für mehr als 50€ einkaufst, erhältst du für den Folgemonat einen Coupon über 3% auf einen Einkauf deiner Wahl, bei 150€ Einkaufswert " +
      "5% und 10% für Monatseinkäufe im Wert von über 400€. "
            )
    );

    /**
     * Returns the stored field itself instead of a fresh sequence, so repeated calls share one
     * object holding the seven entries in their declared order.
     */
    @Override
    public Sequence<FaqItem> getValues() {
        return faqItems;
    }

}

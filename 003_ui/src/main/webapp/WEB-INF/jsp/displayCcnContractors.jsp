<%@ include file="header.jspf" %>
<h1>CCN contractors</h1>
<table border="1">
<tr><th>Name</th><th>CCN code</th><th>Start date</th><th>End date</th><th>Regions</th><th></th></tr>
<logic:iterate id="item" name="ContractorSet">
<tr><td><bean:write name="item" property="contractorName"/></td>
    <td><bean:write name="item" property="ccnCode"/></td>
    <td><bean:write name="item" property="startDate"/></td>
    <td><bean:write name="item" property="endDate"/></td>
    <td><bean:write name="item" property="regions"/></td>
    <td><a href="ccnContractors.do?method=<bean:message key="button.display.update"/>&amp;key=<bean:write name="item" property="key"/>"><bean:message key="button.display.update"/></a></td></tr>
</logic:iterate>
</table>
<html:form action="/ccnContractors">
    <html:submit property="method"><bean:message key="button.display.add"/></html:submit>
    <html:submit property="method"><bean:message key="button.ccnRegionStae.display"/></html:submit>
</html:form>
</body></html>
